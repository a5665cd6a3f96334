/*
 * Gives typed access to a suggestion row: two image views and one text view under a RelativeLayout
 * root. inflate builds the row and hands it to bind, which resolves imgSearchicon, imgSuggestion
 * and txtText in that order and throws, naming the ID, at the first one not found.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ItemSuggestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSearchicon;

  @NonNull
  public final ImageView imgSuggestion;

  @NonNull
  public final TextView txtText;

  private ItemSuggestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSearchicon, @NonNull ImageView imgSuggestion,
      @NonNull TextView txtText) {
    this.rootView = rootView;
    this.imgSearchicon = imgSearchicon;
    this.imgSuggestion = imgSuggestion;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams from the root's layout attributes, so
    // those are dropped until the caller supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so that bind receives the row root; a null parent combined with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgSearchicon;
      ImageView imgSearchicon = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchicon == null) {
        break missingId;
      }

      id = R.id.imgSuggestion;
      ImageView imgSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (imgSuggestion == null) {
        break missingId;
      }

      id = R.id.txtText;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the RelativeLayout cast throws
      // ClassCastException for another root type.
      return new ItemSuggestionBinding((RelativeLayout) rootView, imgSearchicon, imgSuggestion,
          txtText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
