/*
 * Binds ten views of the feedback dialog layout under a RelativeLayout root: two buttons, a
 * divider, three linear layouts, a MaterialBetterSpinner, a TextInputLayout with its
 * TextInputEditText, and a title. Either inflate overload builds
 * R.layout.fragment_feedbackeventdialog and hands its root to bind. bind resolves every view by id
 * among the root's descendants and throws NullPointerException naming the first id it cannot find.
 * Only a fully resolved tree reaches the private constructor, so no field is ever null.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.cyvolor.mobile.R;

public final class FragmentFeedbackeventdialogBinding implements ViewBinding {
    /**
     * Held as RelativeLayout because bind casts its argument to that type before constructing.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final View divider;

    /**
     * Looked up by id like the other fields, so it must be a descendant of the root. Unlike the
     * root, which is a RelativeLayout, this is a LinearLayout.
     */
    @NonNull
    public final LinearLayout lilContainer;

    @NonNull
    public final LinearLayout lilFooter;

    @NonNull
    public final LinearLayout lilLoading;

    @NonNull
    public final MaterialBetterSpinner spnFeedbackType;

    /**
     * The TextInputLayout and the TextInputEditText below are resolved by separate ids, so each
     * must carry its own id in the layout for bind to succeed.
     */
    @NonNull
    public final TextInputLayout txtDescription;

    @NonNull
    public final TextInputEditText txtDescriptionInner;

    @NonNull
    public final TextView txtTitle;

    private FragmentFeedbackeventdialogBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull View divider,
            @NonNull LinearLayout lilContainer, @NonNull LinearLayout lilFooter,
            @NonNull LinearLayout lilLoading, @NonNull MaterialBetterSpinner spnFeedbackType,
            @NonNull TextInputLayout txtDescription, @NonNull TextInputEditText txtDescriptionInner,
            @NonNull TextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.divider = divider;
        this.lilContainer = lilContainer;
        this.lilFooter = lilFooter;
        this.lilLoading = lilLoading;
        this.spnFeedbackType = spnFeedbackType;
        this.txtDescription = txtDescription;
        this.txtDescriptionInner = txtDescriptionInner;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFeedbackeventdialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeedbackeventdialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root rather than the parent.
        // The parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_feedbackeventdialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on it
            // unchecked.
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already inside the
        // parent.
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which skips rootView itself, and each
     * result is cast to its variable's type. A view with a matching id but a different class fails
     * with ClassCastException rather than a missing-view error.
     */
    @NonNull
    public static FragmentFeedbackeventdialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Example: if btnCancel and lilLoading are both absent, the break happens here with id
            // equal to R.id.btnCancel. The message names only btnCancel, and lilLoading is never
            // checked.
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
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

            id = R.id.lilContainer;
            LinearLayout lilContainer = ViewBindings.findChildViewById(rootView, id);
            if (lilContainer == null) {
                break missingId;
            }

            id = R.id.lilFooter;
            LinearLayout lilFooter = ViewBindings.findChildViewById(rootView, id);
            if (lilFooter == null) {
                break missingId;
            }

            id = R.id.lilLoading;
            LinearLayout lilLoading = ViewBindings.findChildViewById(rootView, id);
            if (lilLoading == null) {
                break missingId;
            }

            id = R.id.spnFeedbackType;
            MaterialBetterSpinner spnFeedbackType = ViewBindings.findChildViewById(rootView, id);
            if (spnFeedbackType == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            // The result must be a TextInputLayout, and the next lookup must find a
            // TextInputEditText. Swapping the two ids in the layout fails the casts.
            TextInputLayout txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtDescriptionInner;
            TextInputEditText txtDescriptionInner = ViewBindings.findChildViewById(rootView, id);
            if (txtDescriptionInner == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. The cast requires the layout root to be a
            // RelativeLayout.
            return new FragmentFeedbackeventdialogBinding((RelativeLayout) rootView, btnCancel,
                    btnOk, divider, lilContainer, lilFooter, lilLoading, spnFeedbackType,
                    txtDescription, txtDescriptionInner, txtTitle);
        }
        // getResourceName maps the failing id to its package:type/entry name, for example one
        // ending in id/btnCancel, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
