/*
 * Turns the confirm layout into typed fields: a FrameLayout root, the continue button, the loading
 * panel and its two texts. Both inflate overloads end in bind. bind looks up the four children in
 * a fixed order and builds the binding only when all are present. Otherwise it throws, naming the
 * first id it could not find. Fields are set once in the private constructor, so a binding stays
 * tied to the tree it was built from.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

/**
 * Binding for the confirm layout: the loading panel lies over the confirmed text and the continue
 * button until it is hidden.
 */
public final class ActivityConfirmBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot returns the root without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView txtLoadingConfirm;

  @NonNull
  public final TextView txtLoadingWait;

  private ActivityConfirmBinding(@NonNull FrameLayout rootView, @NonNull Button btnContinue,
      @NonNull LinearLayout loading, @NonNull TextView txtLoadingConfirm,
      @NonNull TextView txtLoadingWait) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.loading = loading;
    this.txtLoadingConfirm = txtLoadingConfirm;
    this.txtLoadingWait = txtLoadingWait;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout's own root, not the parent.
    // Passing parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.activity_confirm, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.btnContinue;
      // The result is cast to Button on assignment, so a view of another type under this id throws
      // ClassCastException instead of breaking out.
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.txtLoadingConfirm;
      TextView txtLoadingConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingConfirm == null) {
        break missingId;
      }

      id = R.id.txtLoadingWait;
      TextView txtLoadingWait = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingWait == null) {
        break missingId;
      }

      // Requires a FrameLayout root or the cast throws ClassCastException.
      return new ActivityConfirmBinding((FrameLayout) rootView, btnContinue, loading,
          txtLoadingConfirm, txtLoadingWait);
    }
    // Example: if btnContinue and loading exist but txtLoadingConfirm does not, id still holds
    // R.id.txtLoadingConfirm. The message then ends with a name of the form
    // package:id/txtLoadingConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
