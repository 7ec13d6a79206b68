/*
 * Wraps one layout so its LinearLayout root and single text view are stored once and reached
 * without further lookups. Either inflate overload builds the tree from the layout resource and
 * calls bind. Bind checks that the text view exists, casts the root, and stores both in final
 * fields; if the text view is missing, it throws.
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

public final class ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityFudina0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextKacrbm;

  private ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityFudina0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextKacrbm) {
    this.rootView = rootView;
    this.tvTextKacrbm = tvTextKacrbm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityFudina0Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityFudina0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; parent only shapes layout params, and attaching is
    // left to the flag below.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_oyvjxdb29_activity_fudina0, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityFudina0Binding bind(
      @NonNull View rootView) {
    int id;
    // If the lookup fails, this labeled block is exited early, skipping construction, and id keeps
    // the missing ID for the message.
    missingId: {
      id = R.id.tv_text_kacrbm;
      TextView tvTextKacrbm = ViewBindings.findChildViewById(rootView, id);
      if (tvTextKacrbm == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityFudina0Binding((LinearLayout) rootView,
          tvTextKacrbm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
