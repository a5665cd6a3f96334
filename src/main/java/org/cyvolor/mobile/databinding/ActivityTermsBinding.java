/*
 * Binds the activity_terms layout to a RelativeLayout root that holds two included layouts and a
 * WebView. bind looks up the ids lytLoadingView, lytToolbar and webview in that order. It wraps
 * each included view in its own binding class as soon as that view is found, and only then calls
 * the private constructor. The inflate methods feed into bind, so a missing id surfaces at
 * inflation as an exception naming it.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a View; its own child views are reached through its members.
   */
  @NonNull
  public final ViewLoadingBinding lytLoadingView;

  @NonNull
  public final ToolbarBinding lytToolbar;

  @NonNull
  public final WebView webview;

  private ActivityTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewLoadingBinding lytLoadingView, @NonNull ToolbarBinding lytToolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.lytLoadingView = lytLoadingView;
    this.lytToolbar = lytToolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view. The addView below does the attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.lytLoadingView;
      View lytLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lytLoadingView == null) {
        break missingId;
      }
      // Built before the toolbar and webview lookups. If either of those is missing, this binding
      // is dropped and the error names that later id.
      ViewLoadingBinding binding_lytLoadingView = ViewLoadingBinding.bind(lytLoadingView);

      id = R.id.lytToolbar;
      View lytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lytToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_lytToolbar = ToolbarBinding.bind(lytToolbar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityTermsBinding((RelativeLayout) rootView, binding_lytLoadingView,
          binding_lytToolbar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
