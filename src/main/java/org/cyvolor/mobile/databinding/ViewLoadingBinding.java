/*
 * Wraps the view_loading layout, a LinearLayout with one TextView for the loading message. bind
 * reuses the root as lytLoadingView and finds only txtLoadingMessage by id. If that view is
 * absent, bind throws a NullPointerException with its resource name.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytLoadingView;

  @NonNull
  public final TextView txtLoadingMessage;

  private ViewLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytLoadingView,
      @NonNull TextView txtLoadingMessage) {
    this.rootView = rootView;
    this.lytLoadingView = lytLoadingView;
    this.txtLoadingMessage = txtLoadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    // The cast happens before the labelled block, so a root of the wrong type throws
    // ClassCastException even when the message view exists. The same object becomes both rootView
    // and lytLoadingView.
    LinearLayout linearLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // With a single lookup, the only missing-view message this method can produce names
      // txtLoadingMessage.
      id = R.id.txtLoadingMessage;
      TextView txtLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingMessage == null) {
        break missingId;
      }

      return new ViewLoadingBinding((LinearLayout) rootView, linearLayout, txtLoadingMessage);
    }
    // The name is resolved through the root view's own resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
