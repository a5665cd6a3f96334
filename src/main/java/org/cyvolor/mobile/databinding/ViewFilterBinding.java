/*
 * Wraps the view_filter layout, a LinearLayout containing a spinner and a text view. bind takes
 * the root itself as editName and resolves spnSelect and txtName by id, so getRoot and editName
 * return the same LinearLayout.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ViewFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editName;

  @NonNull
  public final AppCompatSpinner spnSelect;

  @NonNull
  public final TextView txtName;

  private ViewFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editName,
      @NonNull AppCompatSpinner spnSelect, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.editName = editName;
    this.spnSelect = spnSelect;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // There is no lookup for editName: it is the root cast to LinearLayout, so a root of another
      // type fails here with ClassCastException before any id is checked. id needs no initial
      // value, because every break happens after an assignment.
      LinearLayout editName = (LinearLayout) rootView;

      // If spnSelect is missing, the block ends at once and txtName is not searched, so the
      // message names spnSelect.
      id = R.id.spnSelect;
      AppCompatSpinner spnSelect = ViewBindings.findChildViewById(rootView, id);
      if (spnSelect == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new ViewFilterBinding((LinearLayout) rootView, editName, spnSelect, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
