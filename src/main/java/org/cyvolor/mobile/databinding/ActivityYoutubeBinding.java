/*
 * Binds the activity_youtube layout: a RelativeLayout root with an included toolbar and a
 * FrameLayout container. bind finds lytToolbar first and wraps it in a ToolbarBinding, then finds
 * youtubeVideoPlayerContainer. It throws with the resource name of whichever id is missing first.
 * Both inflate methods end in bind, so any binding returned has both fields set.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ActivityYoutubeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding lytToolbar;

  /**
   * bind resolves only this container itself and none of the views within it.
   */
  @NonNull
  public final FrameLayout youtubeVideoPlayerContainer;

  private ActivityYoutubeBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding lytToolbar,
      @NonNull FrameLayout youtubeVideoPlayerContainer) {
    this.rootView = rootView;
    this.lytToolbar = lytToolbar;
    this.youtubeVideoPlayerContainer = youtubeVideoPlayerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This is the one step that builds a binding after inflation, so a missing id fails here with
    // a NullPointerException naming it.
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.lytToolbar;
      View lytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lytToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_lytToolbar = ToolbarBinding.bind(lytToolbar);

      id = R.id.youtubeVideoPlayerContainer;
      FrameLayout youtubeVideoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeVideoPlayerContainer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so handing bind a root of another type fails with a
      // ClassCastException.
      return new ActivityYoutubeBinding((RelativeLayout) rootView, binding_lytToolbar,
          youtubeVideoPlayerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
