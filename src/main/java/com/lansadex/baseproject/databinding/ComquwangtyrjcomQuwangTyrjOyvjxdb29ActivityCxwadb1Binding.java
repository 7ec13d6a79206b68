/*
 * Holds a layout's LinearLayout root and its single text view in final fields for typed access.
 * Inflate turns the layout resource into views and always finishes in bind, which can also wrap a
 * root inflated elsewhere. Bind looks up the text view by ID, and a missing view ends in an
 * exception instead of a binding.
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

public final class ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCxwadb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextJgcvtn;

  private ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCxwadb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextJgcvtn) {
    this.rootView = rootView;
    this.tvTextJgcvtn = tvTextJgcvtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCxwadb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the new root is left unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCxwadb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps inflation from adding the view; parent only supplies
    // layout params here.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_oyvjxdb29_activity_cxwadb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCxwadb1Binding bind(
      @NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block before the return, so the code after it throws using
    // the failed id.
    missingId: {
      id = R.id.tv_text_jgcvtn;
      TextView tvTextJgcvtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTextJgcvtn == null) {
        break missingId;
      }

      return new ComquwangtyrjcomQuwangTyrjOyvjxdb29ActivityCxwadb1Binding((LinearLayout) rootView,
          tvTextJgcvtn);
    }
    // Converting the ID to its resource name makes the exception show which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
