/*
 * Wraps the view_connection_error layout, a ScrollView holding a retry button, a logo image and
 * two text views. inflate creates the tree and bind resolves the four children by id. The
 * ScrollView itself is stored twice, as the private root and as networkInformationContainer.
 * Construction succeeds only when all four children are found; otherwise a NullPointerException
 * names the first one missing in lookup order.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ViewConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView imgNetworkLogo;

  /**
   * Refers to the same view as rootView, not to a separate child.
   */
  @NonNull
  public final ScrollView networkInformationContainer;

  @NonNull
  public final TextView txtAdditionalDescription;

  @NonNull
  public final TextView txtMessage;

  private ViewConnectionErrorBinding(@NonNull ScrollView rootView, @NonNull Button btnRetry,
      @NonNull ImageView imgNetworkLogo, @NonNull ScrollView networkInformationContainer,
      @NonNull TextView txtAdditionalDescription, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.imgNetworkLogo = imgNetworkLogo;
    this.networkInformationContainer = networkInformationContainer;
    this.txtAdditionalDescription = txtAdditionalDescription;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectionErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the error. If both btnRetry and txtMessage are absent, the exception
    // names btnRetry, because the block exits at the first null.
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.imgNetworkLogo;
      ImageView imgNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgNetworkLogo == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so it cannot be missing and id is not
      // updated for it. A root that is not a ScrollView throws ClassCastException here, before
      // txtAdditionalDescription is searched.
      ScrollView networkInformationContainer = (ScrollView) rootView;

      id = R.id.txtAdditionalDescription;
      TextView txtAdditionalDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtAdditionalDescription == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new ViewConnectionErrorBinding((ScrollView) rootView, btnRetry, imgNetworkLogo,
          networkInformationContainer, txtAdditionalDescription, txtMessage);
    }
    // Reached only via break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
