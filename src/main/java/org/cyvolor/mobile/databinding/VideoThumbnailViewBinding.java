/*
 * Wraps the video_thumbnail_view layout. inflate builds the view tree and hands it to bind, which
 * looks up three required children by id and stores them with the RelativeLayout root in final
 * fields. Callers then reach the thumbnail image, the play button and their container through this
 * object. A missing child stops construction with a NullPointerException naming that id.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class VideoThumbnailViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final ImageButton imgPlayVideo;

  @NonNull
  public final ImageView imgVideoThumbnail;

  private VideoThumbnailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout imgLayout, @NonNull ImageButton imgPlayVideo,
      @NonNull ImageView imgVideoThumbnail) {
    this.rootView = rootView;
    this.imgLayout = imgLayout;
    this.imgPlayVideo = imgPlayVideo;
    this.imgVideoThumbnail = imgVideoThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbnailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params suited to it, but always with
   * attachToRoot false. Attaching is done separately by addView, so bind receives the layout root
   * rather than the parent. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static VideoThumbnailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_thumbnail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbnailViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found. For example, if imgPlayVideo is null, the message names R.id.imgPlayVideo.
      id = R.id.imgLayout;
      LinearLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.imgPlayVideo;
      ImageButton imgPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayVideo == null) {
        break missingId;
      }

      id = R.id.imgVideoThumbnail;
      ImageView imgVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoThumbnail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new VideoThumbnailViewBinding((RelativeLayout) rootView, imgLayout, imgPlayVideo,
          imgVideoThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
