/*
 * Wraps the view_btnnav_badge layout, which consists of one TextView and nothing else. The binding
 * holds only that root, which getRoot returns typed as a TextView, and bind does no child lookups.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.cyvolor.mobile.R;

public final class ViewBtnnavBadgeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewBtnnavBadgeBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnnavBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnnavBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_btnnav_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnnavBadgeBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException labelled rootView. After it, the cast fails
    // with ClassCastException if the layout root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBtnnavBadgeBinding((TextView) rootView);
  }
}
