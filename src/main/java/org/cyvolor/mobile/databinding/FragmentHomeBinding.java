/*
 * Wraps the inflated fragment_home layout, whose RelativeLayout root holds a TabLayout, a
 * ViewPager and five included sub-layouts. Each include is stored as its own binding object, built
 * by handing the found view to that binding's bind, while the TabLayout and ViewPager are stored
 * as the plain views found. The inflate overloads create the tree and delegate to bind. bind
 * performs every lookup and is the only path to the private constructor, so callers reach views
 * inside the includes through the nested bindings' fields.
 */
package org.cyvolor.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.cyvolor.mobile.R;

public final class FragmentHomeBinding implements ViewBinding {

    /**
     * Private; getRoot returns it narrowed to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Holds the binding of the included view found under crvDonateAlert, not the View itself; the
     * next four fields work the same way.
     */
    public final ViewAlertBinding crvDonateAlert;

    public final ViewNoInternetConnectionErrorBinding ltyNoInternetConnectionError;

    public final ViewLoadingBinding lytLoadingView;

    public final ViewServerErrorBinding lytServerError;

    public final ToolbarLogoBinding lytToolbar;

    public final TabLayout tblContentSection;

    public final ViewPager vpgContent;

    /**
     * Reached only from bind once all seven children are resolved.
     */
    private FragmentHomeBinding(RelativeLayout rootView, ViewAlertBinding crvDonateAlert,
            ViewNoInternetConnectionErrorBinding ltyNoInternetConnectionError,
            ViewLoadingBinding lytLoadingView, ViewServerErrorBinding lytServerError,
            ToolbarLogoBinding lytToolbar, TabLayout tblContentSection, ViewPager vpgContent) {
        this.rootView = rootView;
        this.crvDonateAlert = crvDonateAlert;
        this.ltyNoInternetConnectionError = ltyNoInternetConnectionError;
        this.lytLoadingView = lytLoadingView;
        this.lytServerError = lytServerError;
        this.lytToolbar = lytToolbar;
        this.tblContentSection = tblContentSection;
        this.vpgContent = vpgContent;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The root is attached by the addView
        // below instead, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // Each include is first found as a plain View, and only a non-null result is passed on
            // to the nested binding's bind. A null skips straight to the error path with this id.
            id = R.id.crvDonateAlert;
            View crvDonateAlert = ViewBindings.findChildViewById(rootView, id);
            // Declared without an initial value; the else branch always breaks out of the block,
            // which is what lets the compiler accept its use in the constructor call below.
            ViewAlertBinding binding_crvDonateAlert;
            if (crvDonateAlert != null) {
                binding_crvDonateAlert = ViewAlertBinding.bind(crvDonateAlert);
            } else {
                break missingId;
            }

            id = R.id.ltyNoInternetConnectionError;
            View ltyNoInternetConnectionError = ViewBindings.findChildViewById(rootView, id);
            ViewNoInternetConnectionErrorBinding binding_ltyNoInternetConnectionError;
            if (ltyNoInternetConnectionError != null) {
                binding_ltyNoInternetConnectionError = ViewNoInternetConnectionErrorBinding.bind(ltyNoInternetConnectionError);
            } else {
                break missingId;
            }

            id = R.id.lytLoadingView;
            View lytLoadingView = ViewBindings.findChildViewById(rootView, id);
            ViewLoadingBinding binding_lytLoadingView;
            if (lytLoadingView != null) {
                binding_lytLoadingView = ViewLoadingBinding.bind(lytLoadingView);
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

            // Unlike the includes above, the tab layout and pager are kept as the views found,
            // with no nested binding.
            id = R.id.tblContentSection;
            TabLayout tblContentSection = ViewBindings.findChildViewById(rootView, id);
            if (tblContentSection == null) {
                break missingId;
            }

            id = R.id.vpgContent;
            ViewPager vpgContent = ViewBindings.findChildViewById(rootView, id);
            if (vpgContent == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order, and the cast requires
            // the layout's root to be a RelativeLayout.
            return new FragmentHomeBinding((RelativeLayout) rootView, binding_crvDonateAlert,
                    binding_ltyNoInternetConnectionError, binding_lytLoadingView,
                    binding_lytServerError, binding_lytToolbar, tblContentSection, vpgContent);
        }
        // Only reached by a break, so id names the first child in lookup order that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
