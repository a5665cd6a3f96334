/*
 * Binds the views of the activity_signup layout to typed fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods or
 * hands an already inflated root to bind, and both paths end in bind. bind resolves thirty-three
 * child ids in a fixed order, wraps the included toolbar in its own binding, and passes everything
 * to the private constructor. All fields are final and set once, so a binding describes exactly
 * one inflated tree. If any id is absent, bind throws instead of returning a partly filled
 * binding.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.cyvolor.mobile.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final Button btnTerms;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final LinearLayout loading;

  /**
   * Holds a nested binding rather than a View. bind looks up the view with id lytToolbar and wraps
   * it with ToolbarBinding.bind, so the toolbar's children are reached through this field's own
   * members.
   */
  @NonNull
  public final ToolbarBinding lytToolbar;

  @NonNull
  public final MaterialBetterSpinner spnCountry;

  @NonNull
  public final MaterialBetterSpinner spnLanguage;

  /**
   * Each TextInputLayout field and its matching Inner TextInputEditText field are found by two
   * separate ids, so removing or renaming either id in the layout makes bind fail on that id.
   */
  @NonNull
  public final TextInputLayout txtCity;

  @NonNull
  public final TextInputEditText txtCityInner;

  @NonNull
  public final TextInputLayout txtCommunity;

  @NonNull
  public final TextInputEditText txtCommunityInner;

  @NonNull
  public final TextView txtCopyright;

  @NonNull
  public final TextInputLayout txtEmail;

  @NonNull
  public final TextInputEditText txtEmailInner;

  @NonNull
  public final TextInputLayout txtFirstName;

  @NonNull
  public final TextInputEditText txtFirstNameInner;

  @NonNull
  public final TextInputLayout txtLastName;

  @NonNull
  public final TextInputEditText txtLastNameInner;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextInputLayout txtPassword;

  @NonNull
  public final TextInputEditText txtPasswordInner;

  @NonNull
  public final TextView txtPersonalInfo;

  @NonNull
  public final TextInputLayout txtRepeatPassword;

  @NonNull
  public final TextInputEditText txtRepeatPasswordInner;

  @NonNull
  public final TextView txtSecurity;

  @NonNull
  public final TextInputLayout txtSecurityQuestion;

  @NonNull
  public final TextInputEditText txtSecurityQuestionInner;

  @NonNull
  public final TextView txtSecurityQuestionTitle;

  @NonNull
  public final TextView txtTerms;

  @NonNull
  public final View vLocation;

  @NonNull
  public final View vPersonalInfo;

  @NonNull
  public final View vSecurity;

  @NonNull
  public final View vSecurityQuestion;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores references and does no lookups of its own.
   */
  private ActivitySignupBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignUp,
      @NonNull Button btnTerms, @NonNull LinearLayout lin, @NonNull LinearLayout loading,
      @NonNull ToolbarBinding lytToolbar, @NonNull MaterialBetterSpinner spnCountry,
      @NonNull MaterialBetterSpinner spnLanguage, @NonNull TextInputLayout txtCity,
      @NonNull TextInputEditText txtCityInner, @NonNull TextInputLayout txtCommunity,
      @NonNull TextInputEditText txtCommunityInner, @NonNull TextView txtCopyright,
      @NonNull TextInputLayout txtEmail, @NonNull TextInputEditText txtEmailInner,
      @NonNull TextInputLayout txtFirstName, @NonNull TextInputEditText txtFirstNameInner,
      @NonNull TextInputLayout txtLastName, @NonNull TextInputEditText txtLastNameInner,
      @NonNull TextView txtLocation, @NonNull TextInputLayout txtPassword,
      @NonNull TextInputEditText txtPasswordInner, @NonNull TextView txtPersonalInfo,
      @NonNull TextInputLayout txtRepeatPassword, @NonNull TextInputEditText txtRepeatPasswordInner,
      @NonNull TextView txtSecurity, @NonNull TextInputLayout txtSecurityQuestion,
      @NonNull TextInputEditText txtSecurityQuestionInner,
      @NonNull TextView txtSecurityQuestionTitle, @NonNull TextView txtTerms, @NonNull View vLocation,
      @NonNull View vPersonalInfo, @NonNull View vSecurity, @NonNull View vSecurityQuestion) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.btnTerms = btnTerms;
    this.lin = lin;
    this.loading = loading;
    this.lytToolbar = lytToolbar;
    this.spnCountry = spnCountry;
    this.spnLanguage = spnLanguage;
    this.txtCity = txtCity;
    this.txtCityInner = txtCityInner;
    this.txtCommunity = txtCommunity;
    this.txtCommunityInner = txtCommunityInner;
    this.txtCopyright = txtCopyright;
    this.txtEmail = txtEmail;
    this.txtEmailInner = txtEmailInner;
    this.txtFirstName = txtFirstName;
    this.txtFirstNameInner = txtFirstNameInner;
    this.txtLastName = txtLastName;
    this.txtLastNameInner = txtLastNameInner;
    this.txtLocation = txtLocation;
    this.txtPassword = txtPassword;
    this.txtPasswordInner = txtPasswordInner;
    this.txtPersonalInfo = txtPersonalInfo;
    this.txtRepeatPassword = txtRepeatPassword;
    this.txtRepeatPasswordInner = txtRepeatPasswordInner;
    this.txtSecurity = txtSecurity;
    this.txtSecurityQuestion = txtSecurityQuestion;
    this.txtSecurityQuestionInner = txtSecurityQuestionInner;
    this.txtSecurityQuestionTitle = txtSecurityQuestionTitle;
    this.txtTerms = txtTerms;
    this.vLocation = vLocation;
    this.vPersonalInfo = vPersonalInfo;
    this.vSecurity = vSecurity;
    this.vSecurityQuestion = vSecurityQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root from it.
    // attachToRoot stays false, so attaching is left to the explicit addView below and the
    // returned view is the layout's own top view, not the parent.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking a required id fails at inflation time
    // rather than at a later use of the field.
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnSignUp;
      // Each lookup is typed by its assignment target, so a view with the right id but a different
      // class fails with a ClassCastException rather than the missing-id error.
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btnTerms;
      Button btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.lin;
      LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lytToolbar;
      View lytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lytToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built as soon as its view is found, before the remaining lookups.
      // If a later id is missing, this object is simply discarded.
      ToolbarBinding binding_lytToolbar = ToolbarBinding.bind(lytToolbar);

      id = R.id.spnCountry;
      MaterialBetterSpinner spnCountry = ViewBindings.findChildViewById(rootView, id);
      if (spnCountry == null) {
        break missingId;
      }

      id = R.id.spnLanguage;
      MaterialBetterSpinner spnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spnLanguage == null) {
        break missingId;
      }

      id = R.id.txtCity;
      TextInputLayout txtCity = ViewBindings.findChildViewById(rootView, id);
      if (txtCity == null) {
        break missingId;
      }

      id = R.id.txtCityInner;
      TextInputEditText txtCityInner = ViewBindings.findChildViewById(rootView, id);
      if (txtCityInner == null) {
        break missingId;
      }

      id = R.id.txtCommunity;
      TextInputLayout txtCommunity = ViewBindings.findChildViewById(rootView, id);
      if (txtCommunity == null) {
        break missingId;
      }

      id = R.id.txtCommunityInner;
      TextInputEditText txtCommunityInner = ViewBindings.findChildViewById(rootView, id);
      if (txtCommunityInner == null) {
        break missingId;
      }

      id = R.id.txtCopyright;
      TextView txtCopyright = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyright == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextInputLayout txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmailInner;
      TextInputEditText txtEmailInner = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailInner == null) {
        break missingId;
      }

      id = R.id.txtFirstName;
      TextInputLayout txtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstName == null) {
        break missingId;
      }

      id = R.id.txtFirstNameInner;
      TextInputEditText txtFirstNameInner = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstNameInner == null) {
        break missingId;
      }

      id = R.id.txtLastName;
      TextInputLayout txtLastName = ViewBindings.findChildViewById(rootView, id);
      if (txtLastName == null) {
        break missingId;
      }

      id = R.id.txtLastNameInner;
      TextInputEditText txtLastNameInner = ViewBindings.findChildViewById(rootView, id);
      if (txtLastNameInner == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputLayout txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPasswordInner;
      TextInputEditText txtPasswordInner = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordInner == null) {
        break missingId;
      }

      id = R.id.txtPersonalInfo;
      TextView txtPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonalInfo == null) {
        break missingId;
      }

      id = R.id.txtRepeatPassword;
      TextInputLayout txtRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtRepeatPassword == null) {
        break missingId;
      }

      id = R.id.txtRepeatPasswordInner;
      TextInputEditText txtRepeatPasswordInner = ViewBindings.findChildViewById(rootView, id);
      if (txtRepeatPasswordInner == null) {
        break missingId;
      }

      id = R.id.txtSecurity;
      TextView txtSecurity = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurity == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestion;
      TextInputLayout txtSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestion == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestionInner;
      TextInputEditText txtSecurityQuestionInner = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestionInner == null) {
        break missingId;
      }

      id = R.id.txtSecurityQuestionTitle;
      TextView txtSecurityQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSecurityQuestionTitle == null) {
        break missingId;
      }

      id = R.id.txtTerms;
      TextView txtTerms = ViewBindings.findChildViewById(rootView, id);
      if (txtTerms == null) {
        break missingId;
      }

      id = R.id.vLocation;
      View vLocation = ViewBindings.findChildViewById(rootView, id);
      if (vLocation == null) {
        break missingId;
      }

      id = R.id.vPersonalInfo;
      View vPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (vPersonalInfo == null) {
        break missingId;
      }

      id = R.id.vSecurity;
      View vSecurity = ViewBindings.findChildViewById(rootView, id);
      if (vSecurity == null) {
        break missingId;
      }

      id = R.id.vSecurityQuestion;
      View vSecurityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (vSecurityQuestion == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups succeeded. The cast assumes the inflated root
      // is a LinearLayout.
      return new ActivitySignupBinding((LinearLayout) rootView, btnSignUp, btnTerms, lin, loading,
          binding_lytToolbar, spnCountry, spnLanguage, txtCity, txtCityInner, txtCommunity,
          txtCommunityInner, txtCopyright, txtEmail, txtEmailInner, txtFirstName, txtFirstNameInner,
          txtLastName, txtLastNameInner, txtLocation, txtPassword, txtPasswordInner, txtPersonalInfo,
          txtRepeatPassword, txtRepeatPasswordInner, txtSecurity, txtSecurityQuestion,
          txtSecurityQuestionInner, txtSecurityQuestionTitle, txtTerms, vLocation, vPersonalInfo,
          vSecurity, vSecurityQuestion);
    }
    // Converts the numeric id into its full resource name in package:type/entry form, for example
    // one ending in id/txtEmail, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return contract. Callers never
    // receive a partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
