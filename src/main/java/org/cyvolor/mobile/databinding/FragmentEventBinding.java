/*
 * Binds the two views of the event layout: a RecyclerView and a TextView under a RelativeLayout
 * root. inflate builds R.layout.fragment_event and passes its root to bind, which requires both
 * views and throws NullPointerException naming the first absent id.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class FragmentEventBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rclEventVideoContainer;

    @NonNull
    public final TextView txtNoEventsToShow;

    private FragmentEventBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView rclEventVideoContainer, @NonNull TextView txtNoEventsToShow) {
        this.rootView = rootView;
        this.rclEventVideoContainer = rclEventVideoContainer;
        this.txtNoEventsToShow = txtNoEventsToShow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not the parent, which is
        // what bind must search.
        View root = inflater.inflate(R.layout.fragment_event, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rclEventVideoContainer is checked first, so if both views are absent only its id appears in
     * the message.
     */
    @NonNull
    public static FragmentEventBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.rclEventVideoContainer;
            RecyclerView rclEventVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (rclEventVideoContainer == null) {
                break missingId;
            }

            id = R.id.txtNoEventsToShow;
            TextView txtNoEventsToShow = ViewBindings.findChildViewById(rootView, id);
            if (txtNoEventsToShow == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. Any other root class makes this cast throw
            // ClassCastException after both lookups succeed.
            return new FragmentEventBinding((RelativeLayout) rootView, rclEventVideoContainer,
                    txtNoEventsToShow);
        }
        // Turns the failing id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
