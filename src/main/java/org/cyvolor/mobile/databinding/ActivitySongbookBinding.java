/*
 * Binds the activity_songbook layout, whose root is a RelativeLayout, to a binding with one child
 * field, the frame layout frmSongbook. Callers inflate through inflate or pass an existing root to
 * bind. Both paths end in bind, which looks up the single id and either builds the binding or
 * throws with that id's resource name.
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

public final class ActivitySongbookBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frmSongbook;

  private ActivitySongbookBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frmSongbook) {
    this.rootView = rootView;
    this.frmSongbook = frmSongbook;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root. Attaching, when asked
    // for, happens through addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_songbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongbookBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.frmSongbook;
      FrameLayout frmSongbook = ViewBindings.findChildViewById(rootView, id);
      if (frmSongbook == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout.
      return new ActivitySongbookBinding((RelativeLayout) rootView, frmSongbook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
