package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.cyvolor.mobile.R;

/**
 * Binding for the event detail layout. The loading and connection-error views of this layout are
 * found by id in AbstractActivity, not through this binding.
 */
public final class ActivityDetailEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding lytToolbar;

  @NonNull
  public final TabLayout tblResourceType;

  @NonNull
  public final ViewPager2 vpgContent;

  private ActivityDetailEventBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding lytToolbar, @NonNull TabLayout tblResourceType,
      @NonNull ViewPager2 vpgContent) {
    this.rootView = rootView;
    this.lytToolbar = lytToolbar;
    this.tblResourceType = tblResourceType;
    this.vpgContent = vpgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailEventBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The toolbar binding is built as soon as its root is found.
      id = R.id.lytToolbar;
      View lytToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lytToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_lytToolbar = ToolbarBinding.bind(lytToolbar);

      id = R.id.tblResourceType;
      TabLayout tblResourceType = ViewBindings.findChildViewById(rootView, id);
      if (tblResourceType == null) {
        break missingId;
      }

      id = R.id.vpgContent;
      ViewPager2 vpgContent = ViewBindings.findChildViewById(rootView, id);
      if (vpgContent == null) {
        break missingId;
      }

      // Requires a LinearLayout root or the cast throws ClassCastException.
      return new ActivityDetailEventBinding((LinearLayout) rootView, binding_lytToolbar,
          tblResourceType, vpgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
