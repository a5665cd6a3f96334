/*
 * Turns the results layout into typed fields: a LinearLayout root, the event list, a media-type
 * tab bar, a toolbar, its title text and the empty-list text. Both inflate overloads end in bind.
 * bind checks the five ids in declared order and builds the binding only when all are found. A
 * missing id ends the search and is named in the thrown exception.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import org.cyvolor.mobile.R;

/**
 * Binding for the results layout. The loading and connection-error views of this layout are
 * found by id in AbstractActivity, not through this binding.
 */
public final class ActivityResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rclEvents;

  @NonNull
  public final TabLayout tblMediaType;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A separate TextView from toolbar, so title text is set on this view and not through the
   * Toolbar itself.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * Kept apart from rclEvents so the layout can show text when no events are listed.
   */
  @NonNull
  public final TextView txtNoEventsToShow;

  private ActivityResultsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rclEvents,
      @NonNull TabLayout tblMediaType, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView txtNoEventsToShow) {
    this.rootView = rootView;
    this.rclEvents = rclEvents;
    this.tblMediaType = tblMediaType;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.txtNoEventsToShow = txtNoEventsToShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root. Attaching, if asked for,
    // follows.
    View root = inflater.inflate(R.layout.activity_results, parent, false);
    if (attachToParent) {
      // Only runs for attachToParent true, where parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.rclEvents;
      RecyclerView rclEvents = ViewBindings.findChildViewById(rootView, id);
      if (rclEvents == null) {
        break missingId;
      }

      id = R.id.tblMediaType;
      TabLayout tblMediaType = ViewBindings.findChildViewById(rootView, id);
      if (tblMediaType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result is cast to the appcompat Toolbar on assignment, so another view type under this
      // id throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.txtNoEventsToShow;
      TextView txtNoEventsToShow = ViewBindings.findChildViewById(rootView, id);
      if (txtNoEventsToShow == null) {
        break missingId;
      }

      // Requires a LinearLayout root or the cast throws ClassCastException.
      return new ActivityResultsBinding((LinearLayout) rootView, rclEvents, tblMediaType, toolbar,
          toolbarTitle, txtNoEventsToShow);
    }
    // Example: if tblMediaType is missing, id holds R.id.tblMediaType and the toolbar, title and
    // empty-text lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
