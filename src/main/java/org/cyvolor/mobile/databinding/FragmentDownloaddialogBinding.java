/*
 * Binds the twenty-two views of the download dialog layout to final public fields. The fields are
 * built from R.layout.fragment_downloaddialog by either inflate overload, or from an existing view
 * by bind. bind resolves twenty-one of them by id beneath the root, in the order the fields are
 * declared, and gives up at the first absent one with a NullPointerException naming its id. The
 * remaining field, lilContainer, is the root itself, so it and getRoot() return the same object.
 * The two language pickers are typed as MaterialBetterSpinner, so the layout must use that class
 * for those ids.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.cyvolor.mobile.R;

public final class FragmentDownloaddialogBinding implements ViewBinding {
    /**
     * Typed as LinearLayout to match the cast in bind. The same object is also stored in
     * lilContainer.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDownloadAudio;

    @NonNull
    public final Button btnDownloadSubtitle;

    @NonNull
    public final Button btnDownloadTranscript;

    @NonNull
    public final Button btnDownloadVideo;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView imgAudio;

    @NonNull
    public final ImageView imgSubtitle;

    @NonNull
    public final ImageView imgTranscript;

    @NonNull
    public final ImageView imgVideo;

    /**
     * Not looked up by bind. It is the root view cast to LinearLayout, so changes made through
     * this field and through getRoot() affect one view.
     */
    @NonNull
    public final LinearLayout lilContainer;

    @NonNull
    public final LinearLayout lilFooter;

    @NonNull
    public final RelativeLayout rllAudio;

    @NonNull
    public final RelativeLayout rllSubtitle;

    @NonNull
    public final RelativeLayout rllTranscript;

    @NonNull
    public final RelativeLayout rllVideo;

    /**
     * Both spinner fields must be MaterialBetterSpinner instances in the layout. A plain Spinner
     * with the same id would fail the cast in bind with ClassCastException.
     */
    @NonNull
    public final MaterialBetterSpinner spnSubtitlesLanguages;

    @NonNull
    public final MaterialBetterSpinner spnTranscriptLanguage;

    @NonNull
    public final TextView txtSubtitle;

    /**
     * Bound by its own id, distinct from txtSubtitle's, and both are required. Renaming either id
     * in the layout without updating the other breaks binding.
     */
    @NonNull
    public final TextView txtSubtitles;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtTranscript;

    /**
     * Private, so instances come only from bind, after every looked-up argument has been checked
     * against null.
     */
    private FragmentDownloaddialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDownloadAudio, @NonNull Button btnDownloadSubtitle,
            @NonNull Button btnDownloadTranscript, @NonNull Button btnDownloadVideo,
            @NonNull Button btnOk, @NonNull View divider, @NonNull ImageView imgAudio,
            @NonNull ImageView imgSubtitle, @NonNull ImageView imgTranscript,
            @NonNull ImageView imgVideo, @NonNull LinearLayout lilContainer,
            @NonNull LinearLayout lilFooter, @NonNull RelativeLayout rllAudio,
            @NonNull RelativeLayout rllSubtitle, @NonNull RelativeLayout rllTranscript,
            @NonNull RelativeLayout rllVideo, @NonNull MaterialBetterSpinner spnSubtitlesLanguages,
            @NonNull MaterialBetterSpinner spnTranscriptLanguage, @NonNull TextView txtSubtitle,
            @NonNull TextView txtSubtitles, @NonNull TextView txtTitle,
            @NonNull TextView txtTranscript) {
        this.rootView = rootView;
        this.btnDownloadAudio = btnDownloadAudio;
        this.btnDownloadSubtitle = btnDownloadSubtitle;
        this.btnDownloadTranscript = btnDownloadTranscript;
        this.btnDownloadVideo = btnDownloadVideo;
        this.btnOk = btnOk;
        this.divider = divider;
        this.imgAudio = imgAudio;
        this.imgSubtitle = imgSubtitle;
        this.imgTranscript = imgTranscript;
        this.imgVideo = imgVideo;
        this.lilContainer = lilContainer;
        this.lilFooter = lilFooter;
        this.rllAudio = rllAudio;
        this.rllSubtitle = rllSubtitle;
        this.rllTranscript = rllTranscript;
        this.rllVideo = rllVideo;
        this.spnSubtitlesLanguages = spnSubtitlesLanguages;
        this.spnTranscriptLanguage = spnTranscriptLanguage;
        this.txtSubtitle = txtSubtitle;
        this.txtSubtitles = txtSubtitles;
        this.txtTitle = txtTitle;
        this.txtTranscript = txtTranscript;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDownloaddialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached root with no parent-derived layout params. The caller attaches
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDownloaddialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, because with true the inflater would return the
        // parent and bind would search the wrong tree. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_downloaddialog, parent, false);
        if (attachToParent) {
            // Precondition: when attachToParent is true, parent must be non-null, as addView is
            // called on it with no check.
            parent.addView(root);
        }
        // The root is already attached when bind runs, so a missing view throws after the attach
        // has happened.
        return bind(root);
    }

    /**
     * Lookups go through ViewBindings.findChildViewById, which searches only below rootView. Each
     * result is cast to the field's declared type, so a wrong widget class raises
     * ClassCastException instead of a missing-view error.
     */
    @NonNull
    public static FragmentDownloaddialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Example: with btnDownloadAudio and txtTitle both absent, the first check breaks with
            // id equal to R.id.btnDownloadAudio. Only that id is named and txtTitle is never
            // examined.
            id = R.id.btnDownloadAudio;
            Button btnDownloadAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadAudio == null) {
                break missingId;
            }

            id = R.id.btnDownloadSubtitle;
            Button btnDownloadSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadSubtitle == null) {
                break missingId;
            }

            id = R.id.btnDownloadTranscript;
            Button btnDownloadTranscript = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadTranscript == null) {
                break missingId;
            }

            id = R.id.btnDownloadVideo;
            Button btnDownloadVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnDownloadVideo == null) {
                break missingId;
            }

            id = R.id.btnOk;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.imgAudio;
            ImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
            if (imgAudio == null) {
                break missingId;
            }

            id = R.id.imgSubtitle;
            ImageView imgSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (imgSubtitle == null) {
                break missingId;
            }

            id = R.id.imgTranscript;
            ImageView imgTranscript = ViewBindings.findChildViewById(rootView, id);
            if (imgTranscript == null) {
                break missingId;
            }

            id = R.id.imgVideo;
            ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
            if (imgVideo == null) {
                break missingId;
            }

            // Taken from the root by cast rather than by lookup, because findChildViewById never
            // returns the view it starts from. No null check is needed. id still holds
            // R.id.imgVideo, which does no harm, since the next possible break follows a fresh
            // assignment.
            LinearLayout lilContainer = (LinearLayout) rootView;

            id = R.id.lilFooter;
            LinearLayout lilFooter = ViewBindings.findChildViewById(rootView, id);
            if (lilFooter == null) {
                break missingId;
            }

            id = R.id.rllAudio;
            RelativeLayout rllAudio = ViewBindings.findChildViewById(rootView, id);
            if (rllAudio == null) {
                break missingId;
            }

            id = R.id.rllSubtitle;
            RelativeLayout rllSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (rllSubtitle == null) {
                break missingId;
            }

            id = R.id.rllTranscript;
            RelativeLayout rllTranscript = ViewBindings.findChildViewById(rootView, id);
            if (rllTranscript == null) {
                break missingId;
            }

            id = R.id.rllVideo;
            RelativeLayout rllVideo = ViewBindings.findChildViewById(rootView, id);
            if (rllVideo == null) {
                break missingId;
            }

            id = R.id.spnSubtitlesLanguages;
            // The spinner lookup uses the same generic call, so its type is inferred from the
            // MaterialBetterSpinner variable and checked at assignment.
            MaterialBetterSpinner spnSubtitlesLanguages = ViewBindings.findChildViewById(rootView, id);
            if (spnSubtitlesLanguages == null) {
                break missingId;
            }

            id = R.id.spnTranscriptLanguage;
            MaterialBetterSpinner spnTranscriptLanguage = ViewBindings.findChildViewById(rootView, id);
            if (spnTranscriptLanguage == null) {
                break missingId;
            }

            id = R.id.txtSubtitle;
            TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSubtitle == null) {
                break missingId;
            }

            id = R.id.txtSubtitles;
            TextView txtSubtitles = ViewBindings.findChildViewById(rootView, id);
            if (txtSubtitles == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtTranscript;
            TextView txtTranscript = ViewBindings.findChildViewById(rootView, id);
            if (txtTranscript == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeed. The root is cast again for
            // rootView, so rootView and lilContainer are one object, and a non-LinearLayout root
            // would already have failed at the earlier cast.
            return new FragmentDownloaddialogBinding((LinearLayout) rootView, btnDownloadAudio,
                    btnDownloadSubtitle, btnDownloadTranscript, btnDownloadVideo, btnOk, divider,
                    imgAudio, imgSubtitle, imgTranscript, imgVideo, lilContainer, lilFooter,
                    rllAudio, rllSubtitle, rllTranscript, rllVideo, spnSubtitlesLanguages,
                    spnTranscriptLanguage, txtSubtitle, txtSubtitles, txtTitle, txtTranscript);
        }
        // Resolves the failing id to its package:type/entry name, for example one ending in
        // id/txtTitle, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
