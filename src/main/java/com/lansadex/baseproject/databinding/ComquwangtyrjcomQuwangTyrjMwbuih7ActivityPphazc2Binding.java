/*
 * Gives typed access to one layout: the LinearLayout root and a single TextView found by ID.
 * Callers inflate through either overload, or call bind on an already inflated root. Both paths
 * end in bind, which checks that the text view exists and then fixes both references in final
 * fields for the object's lifetime.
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

public final class ComquwangtyrjcomQuwangTyrjMwbuih7ActivityPphazc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextIckvpv;

  private ComquwangtyrjcomQuwangTyrjMwbuih7ActivityPphazc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextIckvpv) {
    this.rootView = rootView;
    this.tvTextIckvpv = tvTextIckvpv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjMwbuih7ActivityPphazc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjMwbuih7ActivityPphazc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, even with a parent, so attaching stays under the
    // attachToParent flag below.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_mwbuih7_activity_pphazc2, parent, false);
    // When this flag is true, parent must not be null, because addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjMwbuih7ActivityPphazc2Binding bind(
      @NonNull View rootView) {
    int id;
    // A null result breaks out of this block past the return, so control reaches the exception
    // with id naming the lookup that failed.
    missingId: {
      id = R.id.tv_text_ickvpv;
      TextView tvTextIckvpv = ViewBindings.findChildViewById(rootView, id);
      if (tvTextIckvpv == null) {
        break missingId;
      }

      return new ComquwangtyrjcomQuwangTyrjMwbuih7ActivityPphazc2Binding((LinearLayout) rootView,
          tvTextIckvpv);
    }
    // The exception reports the ID's resource name rather than its integer, which makes a layout
    // mismatch easier to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
