/*
 * Wraps one inflated layout so its text view is held in a final field rather than looked up on
 * each use. Inflation builds the tree from the layout resource, and bind then finds the text view
 * under the root. Bind throws before constructing anything if that view is missing, and the root
 * must be a LinearLayout.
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

public final class ComquwangtyrjcomQuwangTyrjNyisuk10ActivityJfyrla0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextChnhmg;

  private ComquwangtyrjcomQuwangTyrjNyisuk10ActivityJfyrla0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextChnhmg) {
    this.rootView = rootView;
    this.tvTextChnhmg = tvTextChnhmg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjNyisuk10ActivityJfyrla0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A call without a parent gives a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjNyisuk10ActivityJfyrla0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the layout params while attaching stays
    // optional through the flag.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_nyisuk10_activity_jfyrla0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjNyisuk10ActivityJfyrla0Binding bind(
      @NonNull View rootView) {
    int id;
    // A null lookup breaks out of the labeled block, so construction is skipped and the shared
    // error path runs with the failing id.
    missingId: {
      id = R.id.tv_text_chnhmg;
      TextView tvTextChnhmg = ViewBindings.findChildViewById(rootView, id);
      if (tvTextChnhmg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type fails with
      // ClassCastException.
      return new ComquwangtyrjcomQuwangTyrjNyisuk10ActivityJfyrla0Binding((LinearLayout) rootView,
          tvTextChnhmg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
