/*
 * Gives typed access to the views of the transcript screen layout: a LinearLayout root with a
 * scroll view, a language spinner, a nested search toolbar and the transcript text. Both inflate
 * methods end in bind, which finds each child by ID and throws with the ID's name if one is
 * absent. The toolbar is wrapped in its own ToolbarTranscriptSearchBinding.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.cyvolor.mobile.R;

public final class FragmentTranscriptResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scvTranscript;

  @NonNull
  public final MaterialBetterSpinner spnLanguage;

  @NonNull
  public final ToolbarTranscriptSearchBinding transcriptToolbar;

  @NonNull
  public final TextView txtTranscript;

  private FragmentTranscriptResourceBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scvTranscript, @NonNull MaterialBetterSpinner spnLanguage,
      @NonNull ToolbarTranscriptSearchBinding transcriptToolbar,
      @NonNull TextView txtTranscript) {
    this.rootView = rootView;
    this.scvTranscript = scvTranscript;
    this.spnLanguage = spnLanguage;
    this.transcriptToolbar = transcriptToolbar;
    this.txtTranscript = txtTranscript;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTranscriptResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTranscriptResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; with attachToParent true the
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_transcript_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTranscriptResourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable always holds the ID of the lookup just attempted, so breaking out of this
    // block leaves it naming the first missing view; lookups run in field order.
    missingId: {
      id = R.id.scvTranscript;
      ScrollView scvTranscript = ViewBindings.findChildViewById(rootView, id);
      if (scvTranscript == null) {
        break missingId;
      }

      id = R.id.spnLanguage;
      MaterialBetterSpinner spnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spnLanguage == null) {
        break missingId;
      }

      id = R.id.transcriptToolbar;
      View transcriptToolbar = ViewBindings.findChildViewById(rootView, id);
      if (transcriptToolbar == null) {
        break missingId;
      }
      // Binding the toolbar here can throw its own missing-view exception for a child of the
      // toolbar, before txtTranscript is even checked.
      ToolbarTranscriptSearchBinding binding_transcriptToolbar = ToolbarTranscriptSearchBinding.bind(transcriptToolbar);

      id = R.id.txtTranscript;
      TextView txtTranscript = ViewBindings.findChildViewById(rootView, id);
      if (txtTranscript == null) {
        break missingId;
      }

      return new FragmentTranscriptResourceBinding((LinearLayout) rootView, scvTranscript,
          spnLanguage, binding_transcriptToolbar, txtTranscript);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
