/*
 * Wraps the inflated fragment_mantrabook layout, a RelativeLayout root holding one included
 * toolbar and a WebView. inflate creates the tree, and bind resolves both children in order. bind
 * wraps the toolbar in its own ToolbarBinding and throws, naming the id's resource, if either
 * child is absent.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.cyvolor.mobile.R;

public final class FragmentMantrabookBinding implements ViewBinding {

    private final RelativeLayout rootView;

    /**
     * Binding of the included toolbar, built in bind from the view found under lytToolbar.
     */
    public final ToolbarBinding lytToolbar;

    public final WebView webview;

    private FragmentMantrabookBinding(RelativeLayout rootView, ToolbarBinding lytToolbar,
            WebView webview) {
        this.rootView = rootView;
        this.lytToolbar = lytToolbar;
        this.webview = webview;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMantrabookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMantrabookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; attachToParent true adds the root afterwards and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mantrabook, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMantrabookBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            id = R.id.lytToolbar;
            View lytToolbar = ViewBindings.findChildViewById(rootView, id);
            ToolbarBinding binding_lytToolbar;
            if (lytToolbar != null) {
                // The toolbar is bound before the WebView is looked up, so a missing WebView is
                // reported only after this nested bind has already run.
                binding_lytToolbar = ToolbarBinding.bind(lytToolbar);
            } else {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout, so bind fails with ClassCastException on a tree
            // with another root type.
            return new FragmentMantrabookBinding((RelativeLayout) rootView, binding_lytToolbar, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
