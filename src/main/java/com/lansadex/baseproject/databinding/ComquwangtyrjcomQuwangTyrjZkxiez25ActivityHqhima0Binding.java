/*
 * Turns one layout resource into a holder for its LinearLayout root and one TextView located by
 * ID. Whichever way the holder is made, through an inflate overload or by binding an existing
 * view, construction passes through bind, so the lookup is done once and a missing view stops
 * construction with an exception carrying its resource name.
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

public final class ComquwangtyrjcomQuwangTyrjZkxiez25ActivityHqhima0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextVipguu;

  private ComquwangtyrjcomQuwangTyrjZkxiez25ActivityHqhima0Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextVipguu) {
    this.rootView = rootView;
    this.tvTextVipguu = tvTextVipguu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjZkxiez25ActivityHqhima0Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent resolves the root's layout attributes; the caller decides
    // where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjZkxiez25ActivityHqhima0Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a parent only shapes the layout parameters, and the explicit
    // add below keeps the inflated root as the value returned.
    View root = inflater.inflate(R.layout.comquwangtyrjcom_quwang_tyrj_zkxiez25_activity_hqhima0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComquwangtyrjcomQuwangTyrjZkxiez25ActivityHqhima0Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.tv_text_vipguu;
      TextView tvTextVipguu = ViewBindings.findChildViewById(rootView, id);
      if (tvTextVipguu == null) {
        break missingId;
      }

      // The cast holds only when the layout root is a LinearLayout; otherwise ClassCastException
      // is thrown.
      return new ComquwangtyrjcomQuwangTyrjZkxiez25ActivityHqhima0Binding((LinearLayout) rootView,
          tvTextVipguu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
