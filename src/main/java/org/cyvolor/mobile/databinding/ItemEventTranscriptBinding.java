/*
 * Gives typed access to the views of an event card that also shows event text: a container
 * LinearLayout, a location RelativeLayout and four text views (date, text, title, location) under
 * a CardView root. inflate creates the card and passes it to bind; bind finds the six children by
 * ID in a fixed order and throws with the resource name of the first one absent, so a successful
 * binding has every field non-null.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ItemEventTranscriptBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout lilContainer;

  @NonNull
  public final RelativeLayout rllLocation;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtEventText;

  @NonNull
  public final TextView txtEventTitle;

  @NonNull
  public final TextView txtLocation;

  private ItemEventTranscriptBinding(@NonNull CardView rootView,
      @NonNull LinearLayout lilContainer, @NonNull RelativeLayout rllLocation,
      @NonNull TextView txtDate, @NonNull TextView txtEventText, @NonNull TextView txtEventTitle,
      @NonNull TextView txtLocation) {
    this.rootView = rootView;
    this.lilContainer = lilContainer;
    this.rllLocation = rllLocation;
    this.txtDate = txtDate;
    this.txtEventText = txtEventText;
    this.txtEventTitle = txtEventTitle;
    this.txtLocation = txtLocation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTranscriptBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the card then carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout parameters here; adding it is a separate step so
    // bind sees the card itself, not the parent. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.item_event_transcript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTranscriptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run lilContainer, rllLocation, txtDate, txtEventText, txtEventTitle, txtLocation; id
    // is updated before each, so after a break it holds the first missing one's ID.
    missingId: {
      id = R.id.lilContainer;
      LinearLayout lilContainer = ViewBindings.findChildViewById(rootView, id);
      if (lilContainer == null) {
        break missingId;
      }

      id = R.id.rllLocation;
      RelativeLayout rllLocation = ViewBindings.findChildViewById(rootView, id);
      if (rllLocation == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEventText;
      TextView txtEventText = ViewBindings.findChildViewById(rootView, id);
      if (txtEventText == null) {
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

      return new ItemEventTranscriptBinding((CardView) rootView, lilContainer, rllLocation, txtDate,
          txtEventText, txtEventTitle, txtLocation);
    }
    // getResourceName turns the ID into its full package:type/name form for the message, and
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
