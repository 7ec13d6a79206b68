/*
 * Keeps a typed handle on one layout's LinearLayout root and its single text view. Either inflate
 * overload creates the views and hands the root to bind. Bind resolves the text view by ID and
 * builds the binding only when it is found, so the public field is set once and never reassigned.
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

public final class ComquwangtyrjcomQuwangTyrjNyisuk10ActivityIovejb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextYobubz;

  private ComquwangtyrjcomQuwangTyrjNyisuk10ActivityIovejb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextYobubz) {
    this.rootView = rootView;
    this.tvTextYobubz = tvTextYobubz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjNyisuk10ActivityIovejb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjNyisuk10ActivityIovejb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only to create layout params and leaves
    // adding the view to the check below.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_nyisuk10_activity_iovejb1, parent, false);
    // Setting attachToParent to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjNyisuk10ActivityIovejb1Binding bind(
      @NonNull View rootView) {
    int id;
    // If the view is not found, this block is exited before the return, and the code after it
    // throws using the id still set here.
    missingId: {
      id = R.id.tv_text_yobubz;
      TextView tvTextYobubz = ViewBindings.findChildViewById(rootView, id);
      if (tvTextYobubz == null) {
        break missingId;
      }

      return new ComquwangtyrjcomQuwangTyrjNyisuk10ActivityIovejb1Binding((LinearLayout) rootView,
          tvTextYobubz);
    }
    // The integer ID is turned into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
