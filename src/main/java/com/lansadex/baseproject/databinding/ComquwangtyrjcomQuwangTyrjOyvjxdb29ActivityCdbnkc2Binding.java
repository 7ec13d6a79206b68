/*
 * Turns an inflated layout into an object with final references to its LinearLayout root and one
 * text view. The inflate overloads create the tree, optionally add it to a parent, and then call
 * bind. Bind searches the root for the text view by ID and throws if it is missing, so a returned
 * binding always holds both views.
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

public final class ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCdbnkc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextAiqtgt;

  private ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCdbnkc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextAiqtgt) {
    this.rootView = rootView;
    this.tvTextAiqtgt = tvTextAiqtgt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCdbnkc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCdbnkc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; parent only informs layout params, and the
    // flag below controls adding.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_oyvjxdb29_activity_cdbnkc2, parent, false);
    // A true flag with a null parent cannot work, because addView is called on parent with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCdbnkc2Binding bind(
      @NonNull View rootView) {
    int id;
    // The labeled block routes a failed lookup past construction to the exception, with id
    // unchanged.
    missingId: {
      id = R.id.tv_text_aiqtgt;
      TextView tvTextAiqtgt = ViewBindings.findChildViewById(rootView, id);
      if (tvTextAiqtgt == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCdbnkc2Binding((LinearLayout) rootView,
          tvTextAiqtgt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
