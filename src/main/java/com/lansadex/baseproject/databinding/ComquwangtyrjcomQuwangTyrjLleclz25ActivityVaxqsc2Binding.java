/*
 * Wraps the one inflated layout in typed fields, so callers reach its text view without further
 * lookups. Both inflate overloads build the view tree and pass its root to bind. Bind finds the
 * text view by ID, casts the root to LinearLayout and stores both in final fields, and it throws
 * if the child is absent.
 */
package com.lansadex.baseproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansadex.baseproject.R;

public final class ComquwangtyrjcomQuwangTyrjLleclz25ActivityVaxqsc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextNzdeni;

  private ComquwangtyrjcomQuwangTyrjLleclz25ActivityVaxqsc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextNzdeni) {
    this.rootView = rootView;
    this.tvTextNzdeni = tvTextNzdeni;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjLleclz25ActivityVaxqsc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjLleclz25ActivityVaxqsc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here; parent only supplies layout params, and attaching
    // happens below when asked.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_lleclz25_activity_vaxqsc2, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjLleclz25ActivityVaxqsc2Binding bind(
      @NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and skips the return, leaving id set to the ID that
    // was not found.
    missingId: {
      id = R.id.tv_text_nzdeni;
      TextView tvTextNzdeni = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNzdeni == null) {
        break missingId;
      }

      return new ComquwangtyrjcomQuwangTyrjLleclz25ActivityVaxqsc2Binding((LinearLayout) rootView,
          tvTextNzdeni);
    }
    // The numeric ID is turned into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
