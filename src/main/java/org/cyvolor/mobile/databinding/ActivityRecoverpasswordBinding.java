/*
 * Turns the recover password layout into typed fields: a LinearLayout root, the recover button, a
 * loading container and two password input wrappers. Both inflate overloads end in bind. bind
 * checks the four children in order and returns a binding only when all exist. Otherwise it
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.cyvolor.mobile.R;

/**
 * Binding for the recover password layout. The typed text is read through each
 * TextInputLayout's own edit text.
 */
public final class ActivityRecoverpasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRecoverPassword;

  /**
   * A plain LinearLayout, not a nested binding, so only the container itself is exposed. Its
   * children are not fields here.
   */
  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextInputLayout txtPassword;

  /**
   * A second wrapper separate from txtPassword. Comparing the two values is left to callers.
   */
  @NonNull
  public final TextInputLayout txtRepeatPassword;

  private ActivityRecoverpasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRecoverPassword, @NonNull LinearLayout loading,
      @NonNull TextInputLayout txtPassword, @NonNull TextInputLayout txtRepeatPassword) {
    this.rootView = rootView;
    this.btnRecoverPassword = btnRecoverPassword;
    this.loading = loading;
    this.txtPassword = txtPassword;
    this.txtRepeatPassword = txtRepeatPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_recoverpassword, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverpasswordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnRecoverPassword;
      Button btnRecoverPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnRecoverPassword == null) {
        break missingId;
      }

      id = R.id.loading;
      // The result is cast to LinearLayout on assignment. A different view type under loading
      // throws ClassCastException rather than breaking out.
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputLayout txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtRepeatPassword;
      TextInputLayout txtRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtRepeatPassword == null) {
        break missingId;
      }

      // Requires a LinearLayout root or the cast throws ClassCastException.
      return new ActivityRecoverpasswordBinding((LinearLayout) rootView, btnRecoverPassword,
          loading, txtPassword, txtRepeatPassword);
    }
    // Example: if only txtRepeatPassword is absent, the first three lookups succeed and id ends at
    // R.id.txtRepeatPassword. Its full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
