/*
 * Turns the login layout into typed fields: a FrameLayout root, three buttons, the email and
 * password input wrappers and a nested server-error binding. Both inflate overloads end in bind.
 * bind checks the buttons, then the inputs, then the server-error container. It builds that
 * container's nested binding only after the other five lookups succeed. A missing id stops the
 * sequence and is reported by name.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.cyvolor.mobile.R;

/**
 * Binding for the login layout. The server-error view is a nested binding; the loading view of
 * this layout is found by id in AbstractActivity.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnForgotPassword;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final Button btnSignUp;

  /**
   * Holds the TextInputLayout wrapper, not the text field itself. Callers reach the inner edit
   * text through it.
   */
  @NonNull
  public final TextInputLayout txtEmail;

  @NonNull
  public final TextInputLayout txtPassword;

  /**
   * The field name differs from the id it is looked up under, so searching the layout for
   * viewServerError finds nothing.
   */
  @NonNull
  public final ViewServerErrorBinding viewServerError;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnForgotPassword,
      @NonNull Button btnSignIn, @NonNull Button btnSignUp, @NonNull TextInputLayout txtEmail,
      @NonNull TextInputLayout txtPassword, @NonNull ViewServerErrorBinding viewServerError) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnSignIn = btnSignIn;
    this.btnSignUp = btnSignUp;
    this.txtEmail = txtEmail;
    this.txtPassword = txtPassword;
    this.viewServerError = viewServerError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root. The optional attach happens
    // right after.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      // The result is cast to TextInputLayout on assignment. A different view type under txtEmail
      // throws ClassCastException.
      TextInputLayout txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputLayout txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // The server-error include keeps the id networkInformationContainer, which AbstractActivity
      // looks up to show and hide it, so the field is found under that id.
      id = R.id.networkInformationContainer;
      View viewServerError = ViewBindings.findChildViewById(rootView, id);
      if (viewServerError == null) {
        break missingId;
      }
      // Runs last, so a failure in the nested bind comes only after all five direct children were
      // found.
      ViewServerErrorBinding binding_viewServerError = ViewServerErrorBinding.bind(viewServerError);

      // Requires a FrameLayout root or the cast throws ClassCastException.
      return new ActivityLoginBinding((FrameLayout) rootView, btnForgotPassword, btnSignIn,
          btnSignUp, txtEmail, txtPassword, binding_viewServerError);
    }
    // Example: if btnSignUp is absent, id was last set to R.id.btnSignUp and the four lookups
    // after it never run. The exception names btnSignUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
