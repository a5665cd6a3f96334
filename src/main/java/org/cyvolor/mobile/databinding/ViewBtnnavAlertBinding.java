/*
 * Wraps the view_btnnav_alert layout, whose entire content is a single ImageView. bind checks the
 * view for null and then stores it as both the root and imgAlert, so no child lookup happens and
 * no missing-id error is possible.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.cyvolor.mobile.R;

public final class ViewBtnnavAlertBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView; changes made through either reference affect the one view.
   */
  @NonNull
  public final ImageView imgAlert;

  private ViewBtnnavAlertBinding(@NonNull ImageView rootView, @NonNull ImageView imgAlert) {
    this.rootView = rootView;
    this.imgAlert = imgAlert;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtnnavAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtnnavAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_btnnav_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtnnavAlertBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    ImageView imgAlert = (ImageView) rootView;

    return new ViewBtnnavAlertBinding((ImageView) rootView, imgAlert);
  }
}
