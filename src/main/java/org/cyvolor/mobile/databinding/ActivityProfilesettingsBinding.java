/*
 * Turns the profile settings layout into typed fields: a LinearLayout root, a save button, a
 * nested toolbar binding and a language spinner from the betterspinner library. Both inflate
 * overloads end in bind. bind checks btnSave, lytToolbar and spnLanguage in that order and builds
 * the toolbar binding right after its root is found. It throws, naming the first id it could not
 * find.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.cyvolor.mobile.R;

/**
 * Binding for the profile settings layout: the language spinner, a save button and a nested
 * toolbar binding.
 */
public final class ActivityProfilesettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ToolbarBinding lytToolbar;

  /**
   * Typed as the library's MaterialBetterSpinner, so callers use that class's API for the language
   * choice.
   */
  @NonNull
  public final MaterialBetterSpinner spnLanguage;

  private ActivityProfilesettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ToolbarBinding lytToolbar, @NonNull MaterialBetterSpinner spnLanguage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.lytToolbar = lytToolbar;
    this.spnLanguage = spnLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfilesettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfilesettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_profilesettings, parent, false);
    if (attachToParent) {
      // Executed only for attachToParent true, where parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfilesettingsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lytToolbar;
      View lytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lytToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_lytToolbar = ToolbarBinding.bind(lytToolbar);

      id = R.id.spnLanguage;
      // The result is cast to MaterialBetterSpinner on assignment. A plain view under this id
      // throws ClassCastException.
      MaterialBetterSpinner spnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spnLanguage == null) {
        break missingId;
      }

      // Requires a LinearLayout root or the cast throws ClassCastException.
      return new ActivityProfilesettingsBinding((LinearLayout) rootView, btnSave,
          binding_lytToolbar, spnLanguage);
    }
    // Example: if lytToolbar is missing, id holds R.id.lytToolbar, ToolbarBinding.bind never runs
    // and spnLanguage is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
