/*
 * Gives typed access to a transcript search toolbar: previous and next image views, a SearchView
 * and a result-count text view inside a Toolbar root. It is used on its own via inflate and also
 * nested inside FragmentTranscriptResourceBinding, whose bind calls this bind on the included
 * toolbar view. bind resolves the children by ID and throws naming the first one missing.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class ToolbarTranscriptSearchBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final ImageView imgPrev;

  @NonNull
  public final SearchView svTranscript;

  /**
   * Refers to the same Toolbar as rootView; no separate view is looked up for it.
   */
  @NonNull
  public final Toolbar tlbTranscriptSearch;

  @NonNull
  public final TextView txtResultCount;

  private ToolbarTranscriptSearchBinding(@NonNull Toolbar rootView, @NonNull ImageView imgNext,
      @NonNull ImageView imgPrev, @NonNull SearchView svTranscript,
      @NonNull Toolbar tlbTranscriptSearch, @NonNull TextView txtResultCount) {
    this.rootView = rootView;
    this.imgNext = imgNext;
    this.imgPrev = imgPrev;
    this.svTranscript = svTranscript;
    this.tlbTranscriptSearch = tlbTranscriptSearch;
    this.txtResultCount = txtResultCount;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTranscriptSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTranscriptSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The toolbar is inflated detached so bind wraps it rather than the parent; it is added to
    // parent only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_transcript_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTranscriptSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgNext;
      ImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.imgPrev;
      ImageView imgPrev = ViewBindings.findChildViewById(rootView, id);
      if (imgPrev == null) {
        break missingId;
      }

      id = R.id.svTranscript;
      SearchView svTranscript = ViewBindings.findChildViewById(rootView, id);
      if (svTranscript == null) {
        break missingId;
      }

      // The cast sits between lookups, so a non-Toolbar root is only detected after imgNext,
      // imgPrev and svTranscript are found, and it throws ClassCastException instead of the
      // missing-view exception.
      Toolbar tlbTranscriptSearch = (Toolbar) rootView;

      id = R.id.txtResultCount;
      TextView txtResultCount = ViewBindings.findChildViewById(rootView, id);
      if (txtResultCount == null) {
        break missingId;
      }

      return new ToolbarTranscriptSearchBinding((Toolbar) rootView, imgNext, imgPrev, svTranscript,
          tlbTranscriptSearch, txtResultCount);
    }
    // When called from FragmentTranscriptResourceBinding.bind, this exception propagates out of
    // that method and names a toolbar child, not a fragment-level view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
