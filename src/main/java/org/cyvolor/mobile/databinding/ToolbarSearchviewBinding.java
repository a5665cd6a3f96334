/*
 * Wraps a layout whose root is itself a SearchView; bind checks for null, casts the root and
 * stores the same SearchView as both rootView and toolbarSearch, so the binding has no child
 * lookups.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import org.cyvolor.mobile.R;

public final class ToolbarSearchviewBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  @NonNull
  public final SearchView toolbarSearch;

  private ToolbarSearchviewBinding(@NonNull SearchView rootView,
      @NonNull SearchView toolbarSearch) {
    this.rootView = rootView;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true; a null parent with
    // true throws at addView.
    View root = inflater.inflate(R.layout.toolbar_searchview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    SearchView view = (SearchView) rootView;
    // Passing view twice makes getRoot and toolbarSearch return one object.
    return new ToolbarSearchviewBinding(view, view);
  }
}
