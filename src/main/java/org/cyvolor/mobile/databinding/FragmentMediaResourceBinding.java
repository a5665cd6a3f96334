/*
 * Wraps the inflated fragment_media_resource layout, whose root is a ScrollView, and exposes its
 * nine named descendants: two FlexboxLayout containers, six LinearLayouts and a title TextView.
 * The inflate overloads build the tree and defer to bind. bind looks each id up in a fixed order
 * and either builds the binding with all nine non-null or throws, naming the first absent id. No
 * include is involved, so every field is the found view itself.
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

import com.google.android.flexbox.FlexboxLayout;

import org.cyvolor.mobile.R;

public final class FragmentMediaResourceBinding implements ViewBinding {

    /**
     * Typed ScrollView, so getRoot hands callers the scrolling container directly.
     */
    private final ScrollView rootView;

    public final FlexboxLayout fbxSubtitlesContainer;

    public final FlexboxLayout fbxTopicContainer;

    public final LinearLayout lytAudio;

    public final LinearLayout lytRelatedVideos;

    public final LinearLayout lytRelatedVideosContent;

    public final LinearLayout lytSubtitles;

    public final LinearLayout lytTopics;

    public final LinearLayout lytVideo;

    public final TextView txtTitle;

    /**
     * Private and called only from bind, with every lookup already resolved.
     */
    private FragmentMediaResourceBinding(ScrollView rootView, FlexboxLayout fbxSubtitlesContainer,
            FlexboxLayout fbxTopicContainer, LinearLayout lytAudio, LinearLayout lytRelatedVideos,
            LinearLayout lytRelatedVideosContent, LinearLayout lytSubtitles,
            LinearLayout lytTopics, LinearLayout lytVideo, TextView txtTitle) {
        this.rootView = rootView;
        this.fbxSubtitlesContainer = fbxSubtitlesContainer;
        this.fbxTopicContainer = fbxTopicContainer;
        this.lytAudio = lytAudio;
        this.lytRelatedVideos = lytRelatedVideos;
        this.lytRelatedVideosContent = lytRelatedVideosContent;
        this.lytSubtitles = lytSubtitles;
        this.lytTopics = lytTopics;
        this.lytVideo = lytVideo;
        this.txtTitle = txtTitle;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMediaResourceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent; the caller attaches getRoot() where it needs it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMediaResourceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params for that
        // parent without adding the root; adding happens only through the addView below.
        View root = inflater.inflate(R.layout.fragment_media_resource, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMediaResourceBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id left in "id" for the error message.
        int id;
        missingId: {
            // Lookups follow field order. With fbxTopicContainer absent but fbxSubtitlesContainer
            // present, the block breaks with id still equal to R.id.fbxTopicContainer.
            id = R.id.fbxSubtitlesContainer;
            FlexboxLayout fbxSubtitlesContainer = ViewBindings.findChildViewById(rootView, id);
            if (fbxSubtitlesContainer == null) {
                break missingId;
            }

            id = R.id.fbxTopicContainer;
            FlexboxLayout fbxTopicContainer = ViewBindings.findChildViewById(rootView, id);
            if (fbxTopicContainer == null) {
                break missingId;
            }

            id = R.id.lytAudio;
            LinearLayout lytAudio = ViewBindings.findChildViewById(rootView, id);
            if (lytAudio == null) {
                break missingId;
            }

            id = R.id.lytRelatedVideos;
            LinearLayout lytRelatedVideos = ViewBindings.findChildViewById(rootView, id);
            if (lytRelatedVideos == null) {
                break missingId;
            }

            // Looked up from rootView like the other children, not from within lytRelatedVideos.
            id = R.id.lytRelatedVideosContent;
            LinearLayout lytRelatedVideosContent = ViewBindings.findChildViewById(rootView, id);
            if (lytRelatedVideosContent == null) {
                break missingId;
            }

            id = R.id.lytSubtitles;
            LinearLayout lytSubtitles = ViewBindings.findChildViewById(rootView, id);
            if (lytSubtitles == null) {
                break missingId;
            }

            id = R.id.lytTopics;
            LinearLayout lytTopics = ViewBindings.findChildViewById(rootView, id);
            if (lytTopics == null) {
                break missingId;
            }

            id = R.id.lytVideo;
            LinearLayout lytVideo = ViewBindings.findChildViewById(rootView, id);
            if (lytVideo == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The cast requires a ScrollView root; another root type throws ClassCastException
            // instead of the missing-view error.
            return new FragmentMediaResourceBinding((ScrollView) rootView, fbxSubtitlesContainer,
                    fbxTopicContainer, lytAudio, lytRelatedVideos, lytRelatedVideosContent,
                    lytSubtitles, lytTopics, lytVideo, txtTitle);
        }
        // getResourceName yields the full package:type/entry name, so the message identifies which
        // layout child was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
