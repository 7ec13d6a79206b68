/*
 * Holds the inflated layout's root and its single text view in final fields, so an activity can
 * reach both without searching the tree again. Inflate builds the tree from the layout resource
 * and passes the root to bind. Bind looks up the text view by ID before the object is built, and
 * if the view is missing, no binding exists.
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

public final class ComquwangtyrjcomQuwangTyrjMwbuih7ActivityNjywbb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextDeqcsw;

  private ComquwangtyrjcomQuwangTyrjMwbuih7ActivityNjywbb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextDeqcsw) {
    this.rootView = rootView;
    this.tvTextDeqcsw = tvTextDeqcsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjMwbuih7ActivityNjywbb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjMwbuih7ActivityNjywbb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater only uses parent for layout params; attaching is done by
    // hand just after.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_mwbuih7_activity_njywbb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjMwbuih7ActivityNjywbb1Binding bind(
      @NonNull View rootView) {
    int id;
    // Breaking out of this labeled block on a null lookup skips the constructor and falls through
    // to the error path, with id still set.
    missingId: {
      id = R.id.tv_text_deqcsw;
      TextView tvTextDeqcsw = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDeqcsw == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
      return new ComquwangtyrjcomQuwangTyrjMwbuih7ActivityNjywbb1Binding((LinearLayout) rootView,
          tvTextDeqcsw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
