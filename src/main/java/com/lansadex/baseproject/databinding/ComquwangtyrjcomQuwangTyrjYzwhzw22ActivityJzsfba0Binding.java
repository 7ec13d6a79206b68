/*
 * Binds a layout resource with a LinearLayout root to a holder that exposes the root and one
 * TextView by final fields. Inflation, whether attached to a parent or not, always funnels into
 * bind, which performs the ID lookup; a layout without that view is rejected with a
 * NullPointerException naming the resource instead of yielding a half-filled holder.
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

public final class ComquwangtyrjcomQuwangTyrjYzwhzw22ActivityJzsfba0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextDsjfld;

  private ComquwangtyrjcomQuwangTyrjYzwhzw22ActivityJzsfba0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextDsjfld) {
    this.rootView = rootView;
    this.tvTextDsjfld = tvTextDsjfld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjYzwhzw22ActivityJzsfba0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the result is detached and its root layout attributes have nothing to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjYzwhzw22ActivityJzsfba0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value as the inflated root; the parent is used only for
    // layout parameters, and it is attached manually just below.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_yzwhzw22_activity_jzsfba0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjYzwhzw22ActivityJzsfba0Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.tv_text_dsjfld;
      TextView tvTextDsjfld = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDsjfld == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; another root type fails with
      // ClassCastException.
      return new ComquwangtyrjcomQuwangTyrjYzwhzw22ActivityJzsfba0Binding((LinearLayout) rootView,
          tvTextDsjfld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
