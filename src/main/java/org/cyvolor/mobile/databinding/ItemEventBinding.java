/*
 * Gives typed access to the views of an event card: two image views and three text views (date,
 * title, location) under a CardView root. Inflation and binding follow one path: inflate creates
 * the card and hands it to bind, which resolves each child by ID in field order and throws naming
 * the first ID it cannot find.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgEvent;

  @NonNull
  public final ImageView imgFavoriteCorner;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtEventTitle;

  @NonNull
  public final TextView txtLocation;

  private ItemEventBinding(@NonNull CardView rootView, @NonNull ImageView imgEvent,
      @NonNull ImageView imgFavoriteCorner, @NonNull TextView txtDate,
      @NonNull TextView txtEventTitle, @NonNull TextView txtLocation) {
    this.rootView = rootView;
    this.imgEvent = imgEvent;
    this.imgFavoriteCorner = imgFavoriteCorner;
    this.txtDate = txtDate;
    this.txtEventTitle = txtEventTitle;
    this.txtLocation = txtLocation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only supplies layout parameters,
    // and the card is added afterwards only when asked. A null parent with true throws at addView.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this labeled block leaves id
    // pointing at the view that was not found; for example, a layout lacking txtDate stops at the
    // third lookup with id equal to R.id.txtDate.
    missingId: {
      id = R.id.imgEvent;
      ImageView imgEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgEvent == null) {
        break missingId;
      }

      id = R.id.imgFavoriteCorner;
      ImageView imgFavoriteCorner = ViewBindings.findChildViewById(rootView, id);
      if (imgFavoriteCorner == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEventTitle;
      TextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      // Casting to CardView ties this binding to a card root; a different root type throws
      // ClassCastException instead of the missing-view exception.
      return new ItemEventBinding((CardView) rootView, imgEvent, imgFavoriteCorner, txtDate,
          txtEventTitle, txtLocation);
    }
    // Turns the numeric ID into its full name, e.g. org.cyvolor.mobile:id/txtDate, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
