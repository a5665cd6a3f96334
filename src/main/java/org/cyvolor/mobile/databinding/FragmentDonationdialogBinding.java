/*
 * Gives typed, non-null access to the seventeen views of the donation dialog layout, so callers
 * need no lookups of their own. Both inflate overloads build R.layout.fragment_donationdialog and
 * pass its root to bind, and bind can also be called directly on a view inflated elsewhere. bind
 * looks each view up by id beneath the root, in field order, and stops at the first absent one
 * with a NullPointerException naming that id. The private constructor runs only when every lookup
 * succeeds and stores each view once in a final field, so a binding never holds a null field.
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

import org.cyvolor.mobile.R;

public final class FragmentDonationdialogBinding implements ViewBinding {
    /**
     * Held as LinearLayout because bind casts the view it receives to that type. getRoot returns
     * it with that narrower type, which the ViewBinding interface permits.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout lilFooter;

    @NonNull
    public final RelativeLayout rllContainer;

    @NonNull
    public final TextView txtAmountName;

    @NonNull
    public final TextView txtAmountValue;

    @NonNull
    public final TextView txtCurrencyName;

    @NonNull
    public final TextView txtCurrencyValue;

    @NonNull
    public final TextView txtDonorName;

    @NonNull
    public final TextView txtDonorValue;

    @NonNull
    public final TextView txtIdName;

    @NonNull
    public final TextView txtIdValue;

    @NonNull
    public final TextView txtStatusName;

    @NonNull
    public final TextView txtStatusValue;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtTypeName;

    @NonNull
    public final TextView txtTypeValue;

    /**
     * Private, so bind is the only way to get an instance, and bind has already checked every view
     * argument against null before calling it.
     */
    private FragmentDonationdialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
            @NonNull View divider, @NonNull LinearLayout lilFooter,
            @NonNull RelativeLayout rllContainer, @NonNull TextView txtAmountName,
            @NonNull TextView txtAmountValue, @NonNull TextView txtCurrencyName,
            @NonNull TextView txtCurrencyValue, @NonNull TextView txtDonorName,
            @NonNull TextView txtDonorValue, @NonNull TextView txtIdName,
            @NonNull TextView txtIdValue, @NonNull TextView txtStatusName,
            @NonNull TextView txtStatusValue, @NonNull TextView txtTitle,
            @NonNull TextView txtTypeName, @NonNull TextView txtTypeValue) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.divider = divider;
        this.lilFooter = lilFooter;
        this.rllContainer = rllContainer;
        this.txtAmountName = txtAmountName;
        this.txtAmountValue = txtAmountValue;
        this.txtCurrencyName = txtCurrencyName;
        this.txtCurrencyValue = txtCurrencyValue;
        this.txtDonorName = txtDonorName;
        this.txtDonorValue = txtDonorValue;
        this.txtIdName = txtIdName;
        this.txtIdValue = txtIdValue;
        this.txtStatusName = txtStatusName;
        this.txtStatusValue = txtStatusValue;
        this.txtTitle = txtTitle;
        this.txtTypeName = txtTypeName;
        this.txtTypeValue = txtTypeValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very view bind received. It is the object to add to a parent or hand to a
        // dialog when inflate was not asked to attach it.
        return rootView;
    }

    @NonNull
    public static FragmentDonationdialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the root gets no layout params from a parent and
        // stays detached until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDonationdialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root.
        // attachToRoot stays false because with true the inflater returns the parent, and bind
        // would then search the parent instead of the layout root.
        View root = inflater.inflate(R.layout.fragment_donationdialog, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null whenever attachToParent is true, since addView
            // is called on it directly.
            parent.addView(root);
        }
        // bind runs after the attach, so if a view is missing the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches the descendants of rootView but not rootView itself.
     * Each found view is cast to the field's type, so a view with the right id but a different
     * class raises ClassCastException instead of counting as missing.
     */
    @NonNull
    public static FragmentDonationdialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Example: if both btnOk and txtTitle are absent, the block is left here with id equal
            // to R.id.btnOk. txtTitle is never checked and only btnOk is named, so the order of
            // these steps decides which missing view gets reported.
            id = R.id.btnOk;
            Button btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            // Declared as plain View, so any widget class carrying this id passes the lookup.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.lilFooter;
            LinearLayout lilFooter = ViewBindings.findChildViewById(rootView, id);
            if (lilFooter == null) {
                break missingId;
            }

            id = R.id.rllContainer;
            RelativeLayout rllContainer = ViewBindings.findChildViewById(rootView, id);
            if (rllContainer == null) {
                break missingId;
            }

            id = R.id.txtAmountName;
            TextView txtAmountName = ViewBindings.findChildViewById(rootView, id);
            if (txtAmountName == null) {
                break missingId;
            }

            id = R.id.txtAmountValue;
            TextView txtAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (txtAmountValue == null) {
                break missingId;
            }

            id = R.id.txtCurrencyName;
            TextView txtCurrencyName = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrencyName == null) {
                break missingId;
            }

            id = R.id.txtCurrencyValue;
            TextView txtCurrencyValue = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrencyValue == null) {
                break missingId;
            }

            id = R.id.txtDonorName;
            TextView txtDonorName = ViewBindings.findChildViewById(rootView, id);
            if (txtDonorName == null) {
                break missingId;
            }

            id = R.id.txtDonorValue;
            TextView txtDonorValue = ViewBindings.findChildViewById(rootView, id);
            if (txtDonorValue == null) {
                break missingId;
            }

            id = R.id.txtIdName;
            TextView txtIdName = ViewBindings.findChildViewById(rootView, id);
            if (txtIdName == null) {
                break missingId;
            }

            id = R.id.txtIdValue;
            TextView txtIdValue = ViewBindings.findChildViewById(rootView, id);
            if (txtIdValue == null) {
                break missingId;
            }

            id = R.id.txtStatusName;
            TextView txtStatusName = ViewBindings.findChildViewById(rootView, id);
            if (txtStatusName == null) {
                break missingId;
            }

            id = R.id.txtStatusValue;
            TextView txtStatusValue = ViewBindings.findChildViewById(rootView, id);
            if (txtStatusValue == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtTypeName;
            TextView txtTypeName = ViewBindings.findChildViewById(rootView, id);
            if (txtTypeName == null) {
                break missingId;
            }

            id = R.id.txtTypeValue;
            TextView txtTypeValue = ViewBindings.findChildViewById(rootView, id);
            if (txtTypeValue == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed. The cast assumes the layout root
            // is a LinearLayout, and any other root class makes bind throw ClassCastException
            // here.
            return new FragmentDonationdialogBinding((LinearLayout) rootView, btnOk, divider,
                    lilFooter, rllContainer, txtAmountName, txtAmountValue, txtCurrencyName,
                    txtCurrencyValue, txtDonorName, txtDonorValue, txtIdName, txtIdValue,
                    txtStatusName, txtStatusValue, txtTitle, txtTypeName, txtTypeValue);
        }
        // getResourceName turns the numeric id into its package:type/entry name, for example one
        // ending in id/btnOk, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
