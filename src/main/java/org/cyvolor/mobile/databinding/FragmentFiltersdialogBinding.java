/*
 * Wraps the inflated fragment_filtersdialog layout in an object whose public fields point straight
 * at its views. The layout's LinearLayout root holds two buttons, a divider, two nested
 * LinearLayouts, a ScrollView and a title TextView. Both inflate overloads build the view tree and
 * then hand it to bind. bind does every lookup and is the only caller of the private constructor,
 * and it can also be called on a tree inflated elsewhere. Once built, the binding keeps no other
 * state, and each final field stays on the same view.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class FragmentFiltersdialogBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
     * than plain View.
     */
    private final LinearLayout rootView;

    public final Button btnCancel;

    public final Button btnOk;

    public final View divider;

    public final LinearLayout lilContainer;

    public final LinearLayout lilFooter;

    public final ScrollView scvContainer;

    public final TextView txtTitle;

    /**
     * Called only from bind after every lookup has succeeded, so no argument reaches it as null.
     */
    private FragmentFiltersdialogBinding(LinearLayout rootView, Button btnCancel, Button btnOk,
            View divider, LinearLayout lilContainer, LinearLayout lilFooter, ScrollView scvContainer,
            TextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.divider = divider;
        this.lilContainer = lilContainer;
        this.lilFooter = lilFooter;
        this.scvContainer = scvContainer;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFiltersdialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFiltersdialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attachment is fixed at false here and done separately below, so attachToParent true with
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_filtersdialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a failed lookup throws with the root already added
        // to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentFiltersdialogBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // Lookups run in this fixed order and stop at the first absent id. For example, if
            // btnCancel exists but btnOk does not, id still holds R.id.btnOk when the break fires,
            // and btnOk is the name reported. A view under a Button id that is not a Button fails
            // the assignment with ClassCastException instead.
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

            id = R.id.scvContainer;
            ScrollView scvContainer = ViewBindings.findChildViewById(rootView, id);
            if (scvContainer == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentFiltersdialogBinding((LinearLayout) rootView, btnCancel, btnOk,
                    divider, lilContainer, lilFooter, scvContainer, txtTitle);
        }
        // Turns the numeric id into its resource name so the exception names the first missing
        // view, and only that one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
