/*
 * Binds the youtube_player_embed layout, whose root FrameLayout is also the video player
 * container. Because of that, bind needs no child lookups and only checks and casts the root, and
 * inflate creates the view and hands it to bind.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.cyvolor.mobile.R;

public final class YoutubePlayerEmbedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout youtubeVideoPlayerContainer;

  private YoutubePlayerEmbedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout youtubeVideoPlayerContainer) {
    this.rootView = rootView;
    this.youtubeVideoPlayerContainer = youtubeVideoPlayerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubePlayerEmbedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutubePlayerEmbedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added by hand only when attachToParent is true,
    // so bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.youtube_player_embed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutubePlayerEmbedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and the container are the same object, so both fields point to the one FrameLayout.
    // A root of any other type fails this cast with ClassCastException.
    FrameLayout youtubeVideoPlayerContainer = (FrameLayout) rootView;

    return new YoutubePlayerEmbedBinding((FrameLayout) rootView, youtubeVideoPlayerContainer);
  }
}
