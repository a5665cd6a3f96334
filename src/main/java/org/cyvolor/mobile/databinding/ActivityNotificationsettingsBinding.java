/*
 * Turns the notification settings layout into typed fields: a LinearLayout root, a save button, a
 * nested toolbar binding and three switches. Both inflate overloads end in bind. bind checks the
 * ids in a fixed order: btnSave, lytToolbar, then the three switches. It wraps the toolbar root in
 * its own binding as soon as it is found. It returns only when all five are present, otherwise it
 * throws, naming the first missing id.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

/**
 * Binding for the notification settings layout: three switches, a save button and a nested
 * toolbar binding.
 */
public final class ActivityNotificationsettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * A nested binding rather than a view, so the toolbar's children are reached through it.
   */
  @NonNull
  public final ToolbarBinding lytToolbar;

  /**
   * Each switch is a separate field with no link to the others here. Reading and saving their
   * states is left to callers.
   */
  @NonNull
  public final SwitchCompat swtNewFeatures;

  @NonNull
  public final SwitchCompat swtNews;

  @NonNull
  public final SwitchCompat swtRecentlyAdded;

  private ActivityNotificationsettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull ToolbarBinding lytToolbar,
      @NonNull SwitchCompat swtNewFeatures, @NonNull SwitchCompat swtNews,
      @NonNull SwitchCompat swtRecentlyAdded) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.lytToolbar = lytToolbar;
    this.swtNewFeatures = swtNewFeatures;
    this.swtNews = swtNews;
    this.swtRecentlyAdded = swtRecentlyAdded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_notificationsettings, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lytToolbar;
      // Kept as a plain View because it only serves as the root passed to ToolbarBinding.bind.
      View lytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lytToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_lytToolbar = ToolbarBinding.bind(lytToolbar);

      id = R.id.swtNewFeatures;
      // The result is cast to SwitchCompat on assignment, so another view type under this id
      // throws ClassCastException.
      SwitchCompat swtNewFeatures = ViewBindings.findChildViewById(rootView, id);
      if (swtNewFeatures == null) {
        break missingId;
      }

      id = R.id.swtNews;
      SwitchCompat swtNews = ViewBindings.findChildViewById(rootView, id);
      if (swtNews == null) {
        break missingId;
      }

      id = R.id.swtRecentlyAdded;
      SwitchCompat swtRecentlyAdded = ViewBindings.findChildViewById(rootView, id);
      if (swtRecentlyAdded == null) {
        break missingId;
      }

      // Requires a LinearLayout root or the cast throws ClassCastException.
      return new ActivityNotificationsettingsBinding((LinearLayout) rootView, btnSave,
          binding_lytToolbar, swtNewFeatures, swtNews, swtRecentlyAdded);
    }
    // Example: with btnSave and the toolbar present but swtNews missing, id holds R.id.swtNews.
    // swtRecentlyAdded is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
