/*
 * Wraps the view_no_internet_connection_error layout: a ScrollView with a retry button, a logo
 * image and message and description text views. inflate builds the tree from that resource, and
 * bind gathers the four children by id in the order button, logo, description, message. It stores
 * the ScrollView both as the root and as networkInformationContainer. The first child not found
 * ends construction with a NullPointerException naming it.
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

public final class ViewNoInternetConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This name differs from the retry button fields in the other error bindings (btnRetry,
   * btnServerErrorRetry), so code handling all three cannot reach the button through one common
   * field name.
   */
  @NonNull
  public final Button btnNoInternetConnectionErrorRetry;

  @NonNull
  public final ImageView imgNetworkLogo;

  @NonNull
  public final ScrollView networkInformationContainer;

  @NonNull
  public final TextView txtAdditionalDescription;

  @NonNull
  public final TextView txtMessage;

  private ViewNoInternetConnectionErrorBinding(@NonNull ScrollView rootView,
      @NonNull Button btnNoInternetConnectionErrorRetry, @NonNull ImageView imgNetworkLogo,
      @NonNull ScrollView networkInformationContainer,
      @NonNull TextView txtAdditionalDescription, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnNoInternetConnectionErrorRetry = btnNoInternetConnectionErrorRetry;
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
  public static ViewNoInternetConnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is asked not to attach. When attachToParent is true, the root is added with
   * addView afterwards, so parent must then be non-null.
   */
  @NonNull
  public static ViewNoInternetConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_internet_connection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoInternetConnectionErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnNoInternetConnectionErrorRetry;
      Button btnNoInternetConnectionErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnNoInternetConnectionErrorRetry == null) {
        break missingId;
      }

      id = R.id.imgNetworkLogo;
      ImageView imgNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgNetworkLogo == null) {
        break missingId;
      }

      // The container is the root itself, cast without a lookup. id still holds
      // R.id.imgNetworkLogo here, which has no effect because this step has no break.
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

      // All five references are non-null at this point, because every null led to a break.
      return new ViewNoInternetConnectionErrorBinding((ScrollView) rootView,
          btnNoInternetConnectionErrorRetry, imgNetworkLogo, networkInformationContainer,
          txtAdditionalDescription, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
