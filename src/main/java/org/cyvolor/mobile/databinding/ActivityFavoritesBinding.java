/*
 * Turns the favorites layout into typed fields: a LinearLayout root, nested bindings for the
 * loading and server-error views, the toolbar, the event list and the empty-list text. Both
 * inflate overloads end in bind. bind checks five ids in order and wraps each nested view in its
 * own binding as soon as it is found. The binding is returned only when every lookup succeeds.
 * Otherwise it throws, naming the first missing id.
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

import org.cyvolor.mobile.R;

/**
 * Binding for the favorites layout. The loading and server-error views are nested bindings; the
 * toolbar is a plain view.
 */
public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Views inside the loading layout are reached through this nested binding, not through fields of
   * this class.
   */
  @NonNull
  public final ViewLoadingBinding lytLoadingView;

  @NonNull
  public final ViewServerErrorBinding lytServerError;

  @NonNull
  public final Toolbar lytToolbar;

  @NonNull
  public final RecyclerView rclEventContainer;

  /**
   * Its own view, separate from the list, so the layout can show text when there are no events.
   */
  @NonNull
  public final TextView txtNoEventsToShow;

  private ActivityFavoritesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLoadingBinding lytLoadingView, @NonNull ViewServerErrorBinding lytServerError,
      @NonNull Toolbar lytToolbar, @NonNull RecyclerView rclEventContainer,
      @NonNull TextView txtNoEventsToShow) {
    this.rootView = rootView;
    this.lytLoadingView = lytLoadingView;
    this.lytServerError = lytServerError;
    this.lytToolbar = lytToolbar;
    this.rclEventContainer = rclEventContainer;
    this.txtNoEventsToShow = txtNoEventsToShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root. Passing true would return
    // the parent instead.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.lytLoadingView;
      View lytLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lytLoadingView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, rclEventContainer and
      // txtNoEventsToShow are never checked.
      ViewLoadingBinding binding_lytLoadingView = ViewLoadingBinding.bind(lytLoadingView);

      id = R.id.lytServerError;
      View lytServerError = ViewBindings.findChildViewById(rootView, id);
      if (lytServerError == null) {
        break missingId;
      }
      ViewServerErrorBinding binding_lytServerError = ViewServerErrorBinding.bind(lytServerError);

      // A plain Toolbar view, not a nested binding, so the activity can use it as its action bar.
      id = R.id.lytToolbar;
      Toolbar lytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lytToolbar == null) {
        break missingId;
      }

      id = R.id.rclEventContainer;
      // The result is cast to RecyclerView on assignment. A view of another type under this id
      // throws ClassCastException, not the missing-view exception.
      RecyclerView rclEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (rclEventContainer == null) {
        break missingId;
      }

      id = R.id.txtNoEventsToShow;
      TextView txtNoEventsToShow = ViewBindings.findChildViewById(rootView, id);
      if (txtNoEventsToShow == null) {
        break missingId;
      }

      // Requires a LinearLayout root or the cast throws ClassCastException.
      return new ActivityFavoritesBinding((LinearLayout) rootView, binding_lytLoadingView,
          binding_lytServerError, lytToolbar, rclEventContainer, txtNoEventsToShow);
    }
    // Example: with every view present except txtNoEventsToShow, id holds R.id.txtNoEventsToShow,
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
