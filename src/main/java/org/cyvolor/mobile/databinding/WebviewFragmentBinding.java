/*
 * Binds the views of the webview_fragment layout: inflate parses the layout and passes its root to
 * bind, which finds the loading view, toolbar and WebView by ID and wraps the first two in their
 * own bindings. If any of these children is absent, bind throws a NullPointerException naming the
 * missing ID.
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

public final class WebviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewLoadingBinding lytLoadingView;

  @NonNull
  public final ToolbarBinding lytToolbar;

  @NonNull
  public final WebView webview;

  private WebviewFragmentBinding(@NonNull RelativeLayout rootView,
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
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind always gets the layout's own root, and the
    // parent still supplies its layout params. The root is added to the parent by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.lytLoadingView;
      // The lookup order decides which ID the error reports: if both the toolbar and the WebView
      // are missing, the message names lytToolbar because it is checked first.
      View lytLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (lytLoadingView == null) {
        break missingId;
      }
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

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new WebviewFragmentBinding((RelativeLayout) rootView, binding_lytLoadingView,
          binding_lytToolbar, webview);
    }
    // After a break, id still holds the ID that failed, and getResourceName turns it into a full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
