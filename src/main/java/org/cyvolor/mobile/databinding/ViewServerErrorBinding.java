/*
 * Wraps the view_server_error layout, a ScrollView holding a retry button, a logo, a message and
 * an additional description. inflate turns the resource into views, and bind looks for each child
 * by id. The object is built only when every lookup succeeds, and the root ScrollView is exposed
 * as networkInformationContainer as well as through getRoot.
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

public final class ViewServerErrorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Retry control for this layout; its id, btnServerErrorRetry, is the first one bind looks up.
   */
  @NonNull
  public final Button btnServerErrorRetry;

  @NonNull
  public final ImageView imgNetworkLogo;

  @NonNull
  public final ScrollView networkInformationContainer;

  @NonNull
  public final TextView txtAdditionalDescription;

  @NonNull
  public final TextView txtMessage;

  private ViewServerErrorBinding(@NonNull ScrollView rootView,
      @NonNull Button btnServerErrorRetry, @NonNull ImageView imgNetworkLogo,
      @NonNull ScrollView networkInformationContainer,
      @NonNull TextView txtAdditionalDescription, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnServerErrorRetry = btnServerErrorRetry;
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

  /**
   * Passes no parent, so the returned root has no parent-derived layout params and is not in any
   * hierarchy until the caller adds it.
   */
  @NonNull
  public static ViewServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_server_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServerErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if the layout lacked txtMessage, the first three lookups succeed, the fourth sets
    // id to R.id.txtMessage and breaks, and the exception names txtMessage.
    missingId: {
      id = R.id.btnServerErrorRetry;
      Button btnServerErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnServerErrorRetry == null) {
        break missingId;
      }

      id = R.id.imgNetworkLogo;
      ImageView imgNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgNetworkLogo == null) {
        break missingId;
      }

      // Because the root is cast instead of searched for, this field always refers to the
      // outermost view itself.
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

      return new ViewServerErrorBinding((ScrollView) rootView, btnServerErrorRetry, imgNetworkLogo,
          networkInformationContainer, txtAdditionalDescription, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
