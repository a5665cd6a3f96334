/*
 * Pairs the inflated fragment_profile layout, a RelativeLayout root, with typed references to its
 * children. The two includes are turned into ViewLoadingBinding and ToolbarLogoBinding objects,
 * while the buttons and divider are stored as the views found. Construction goes only through
 * bind: the inflate overloads build the tree and call it. bind resolves the nine children in a
 * fixed order and throws a NullPointerException that names the first absent id.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

/**
 * Binds fragment_profile: six buttons, a divider and two includes. Every field is non-null once
 * an instance exists.
 */
public final class FragmentProfileBinding implements ViewBinding {

    /**
     * Private; getRoot exposes it typed as RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final Button btnBooks;

    public final Button btnDonations;

    public final Button btnFavourites;

    public final Button btnLogout;

    public final Button btnNotificationSettings;

    public final Button btnProfile;

    public final View divider;

    /**
     * Binding built from the view found under lytLoadingView, not that view itself; lytToolbar
     * below works the same way.
     */
    public final ViewLoadingBinding lytLoadingView;

    public final ToolbarLogoBinding lytToolbar;

    /**
     * Takes each resolved child in bind's lookup order and is reached from nowhere else.
     */
    private FragmentProfileBinding(RelativeLayout rootView, Button btnBooks, Button btnDonations,
            Button btnFavourites, Button btnLogout, Button btnNotificationSettings, Button btnProfile,
            View divider, ViewLoadingBinding lytLoadingView, ToolbarLogoBinding lytToolbar) {
        this.rootView = rootView;
        this.btnBooks = btnBooks;
        this.btnDonations = btnDonations;
        this.btnFavourites = btnFavourites;
        this.btnLogout = btnLogout;
        this.btnNotificationSettings = btnNotificationSettings;
        this.btnProfile = btnProfile;
        this.divider = divider;
        this.lytLoadingView = lytLoadingView;
        this.lytToolbar = lytToolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params by one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, and the real attachment is the addView below. That call
        // throws on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so if it throws, the root stays in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // The six button lookups come first, in this order. For example, a layout with
            // btnBooks but no btnDonations breaks with id equal to R.id.btnDonations, and the
            // found btnBooks is discarded.
            id = R.id.btnBooks;
            Button btnBooks = ViewBindings.findChildViewById(rootView, id);
            if (btnBooks == null) {
                break missingId;
            }

            id = R.id.btnDonations;
            Button btnDonations = ViewBindings.findChildViewById(rootView, id);
            if (btnDonations == null) {
                break missingId;
            }

            id = R.id.btnFavourites;
            Button btnFavourites = ViewBindings.findChildViewById(rootView, id);
            if (btnFavourites == null) {
                break missingId;
            }

            id = R.id.btnLogout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.btnNotificationSettings;
            Button btnNotificationSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnNotificationSettings == null) {
                break missingId;
            }

            id = R.id.btnProfile;
            Button btnProfile = ViewBindings.findChildViewById(rootView, id);
            if (btnProfile == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is kept as a plain View, so any view type under that id satisfies the
            // lookup, whereas the Button ids above need actual Buttons.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.lytLoadingView;
            View lytLoadingView = ViewBindings.findChildViewById(rootView, id);
            ViewLoadingBinding binding_lytLoadingView;
            // The include is bound only after the root-level checks pass, and a null view skips
            // the nested bind entirely.
            if (lytLoadingView != null) {
                binding_lytLoadingView = ViewLoadingBinding.bind(lytLoadingView);
            } else {
                break missingId;
            }

            id = R.id.lytToolbar;
            View lytToolbar = ViewBindings.findChildViewById(rootView, id);
            ToolbarLogoBinding binding_lytToolbar;
            if (lytToolbar != null) {
                binding_lytToolbar = ToolbarLogoBinding.bind(lytToolbar);
            } else {
                break missingId;
            }

            // The cast assumes the root is a RelativeLayout, and the arguments follow the
            // constructor's order.
            return new FragmentProfileBinding((RelativeLayout) rootView, btnBooks, btnDonations,
                    btnFavourites, btnLogout, btnNotificationSettings, btnProfile, divider,
                    binding_lytLoadingView, binding_lytToolbar);
        }
        // Converts the first absent id into its resource name for the message; children after it
        // were never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
