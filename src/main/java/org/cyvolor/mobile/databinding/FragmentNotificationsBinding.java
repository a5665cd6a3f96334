/*
 * Wraps the inflated fragment_notifications layout: a RelativeLayout root with a LinearLayout, a
 * RecyclerView and four included sub-layouts. bind resolves the six children in a fixed order.
 * Each of the four includes is found as a View and wrapped by its own binding's bind; the other
 * two are kept as found. inflate only builds the tree, optionally attaches it, and then defers to
 * bind, the sole caller of the private constructor.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class FragmentNotificationsBinding implements ViewBinding {

    /**
     * Private, returned by getRoot typed as RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final LinearLayout lilEmpty;

    /**
     * Nested binding for the include found under lytNoInternetConnectionError; views inside it are
     * reached through its fields.
     */
    public final ViewNoInternetConnectionErrorBinding lytNoInternetConnectionError;

    public final ViewServerErrorBinding lytServerError;

    public final ToolbarLogoBinding lytToolbar;

    /**
     * Its lookup id differs from the field name: bind looks it up as
     * R.id.notifications_lytLoadingView.
     */
    public final ViewLoadingBinding notificationsLytLoadingView;

    public final RecyclerView recNotifications;

    /**
     * Only bind calls this, and only after every child and nested binding is non-null.
     */
    private FragmentNotificationsBinding(RelativeLayout rootView, LinearLayout lilEmpty,
            ViewNoInternetConnectionErrorBinding lytNoInternetConnectionError,
            ViewServerErrorBinding lytServerError, ToolbarLogoBinding lytToolbar,
            ViewLoadingBinding notificationsLytLoadingView, RecyclerView recNotifications) {
        this.rootView = rootView;
        this.lilEmpty = lilEmpty;
        this.lytNoInternetConnectionError = lytNoInternetConnectionError;
        this.lytServerError = lytServerError;
        this.lytToolbar = lytToolbar;
        this.notificationsLytLoadingView = notificationsLytLoadingView;
        this.recNotifications = recNotifications;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent but never attaches the root. With attachToParent true, a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // lilEmpty is checked first, so a layout missing both it and the RecyclerView reports
            // lilEmpty.
            id = R.id.lilEmpty;
            LinearLayout lilEmpty = ViewBindings.findChildViewById(rootView, id);
            if (lilEmpty == null) {
                break missingId;
            }

            id = R.id.lytNoInternetConnectionError;
            View lytNoInternetConnectionError = ViewBindings.findChildViewById(rootView, id);
            ViewNoInternetConnectionErrorBinding binding_lytNoInternetConnectionError;
            // Only a found view is handed to the nested bind; a null jumps to the throw with this
            // include's id.
            if (lytNoInternetConnectionError != null) {
                binding_lytNoInternetConnectionError = ViewNoInternetConnectionErrorBinding.bind(lytNoInternetConnectionError);
            } else {
                break missingId;
            }

            id = R.id.lytServerError;
            View lytServerError = ViewBindings.findChildViewById(rootView, id);
            ViewServerErrorBinding binding_lytServerError;
            if (lytServerError != null) {
                binding_lytServerError = ViewServerErrorBinding.bind(lytServerError);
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

            // Looked up under an id that does not match the field name, so renaming the layout id
            // means changing this constant, not the field.
            id = R.id.notifications_lytLoadingView;
            View notificationsLytLoadingView = ViewBindings.findChildViewById(rootView, id);
            ViewLoadingBinding binding_notificationsLytLoadingView;
            if (notificationsLytLoadingView != null) {
                binding_notificationsLytLoadingView = ViewLoadingBinding.bind(notificationsLytLoadingView);
            } else {
                break missingId;
            }

            id = R.id.recNotifications;
            RecyclerView recNotifications = ViewBindings.findChildViewById(rootView, id);
            if (recNotifications == null) {
                break missingId;
            }

            // Argument order must follow the constructor's parameters. The root cast fails with
            // ClassCastException if the layout root is not a RelativeLayout.
            return new FragmentNotificationsBinding((RelativeLayout) rootView, lilEmpty,
                    binding_lytNoInternetConnectionError, binding_lytServerError,
                    binding_lytToolbar, binding_notificationsLytLoadingView, recNotifications);
        }
        // Reached only through a break, with id holding the first absent child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
