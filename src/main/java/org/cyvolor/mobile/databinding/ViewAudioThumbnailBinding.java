/*
 * Wraps the view_audio_thumbnail layout: the RelativeLayout root, an audio thumbnail image, its
 * LinearLayout container and a play button. inflate builds the tree from the layout resource and
 * passes it to bind, which locates each required child by id. The finished object only hands out
 * references and holds no other state.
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

public final class ViewAudioThumbnailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAudioThumbnail;

  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final ImageButton imgPlayAudio;

  private ViewAudioThumbnailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAudioThumbnail, @NonNull LinearLayout imgLayout,
      @NonNull ImageButton imgPlayAudio) {
    this.rootView = rootView;
    this.imgAudioThumbnail = imgAudioThumbnail;
    this.imgLayout = imgLayout;
    this.imgPlayAudio = imgPlayAudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With parent null and attachToParent false, as the one-argument overload passes, this returns a
   * detached view with no parent-derived layout params, and the caller decides where to add it.
   */
  @NonNull
  public static ViewAudioThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_audio_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioThumbnailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The three lookups share one id variable. Whichever lookup returns null leaves its id
      // there, so the code after the block reports exactly that view; for example, a missing
      // imgLayout gives a message naming imgLayout.
      id = R.id.imgAudioThumbnail;
      ImageView imgAudioThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioThumbnail == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      LinearLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.imgPlayAudio;
      ImageButton imgPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayAudio == null) {
        break missingId;
      }

      return new ViewAudioThumbnailBinding((RelativeLayout) rootView, imgAudioThumbnail, imgLayout,
          imgPlayAudio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
