/*
 * Shows one event's media: title, topic and subtitle chips, a video and an audio entry that hand
 * their URL to any app that views it, and a list of related events that open their own detail
 * screen. newInstance stores the event and token in the arguments, onCreate reads them back, and
 * onViewCreated binds the view and draws the event. MediaResourceAdapter calls showEvent to
 * replace the event; without a view, only the field changes and onViewCreated draws it later. The
 * binding lives only from onViewCreated until onDestroyView.
 */
package org.cyvolor.mobile.ui.detail.media

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.squareup.picasso.Picasso
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.FragmentMediaResourceBinding
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.TypeEventResource
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.detail.ChipTextView
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.setElevation
import org.cyvolor.mobile.ui.show

class MediaResourceFragment : Fragment(R.layout.fragment_media_resource) {

    private var _binding: FragmentMediaResourceBinding? = null
    /**
     * Throws when read outside the span between onViewCreated and onDestroyView, which is why
     * showEvent checks _binding first.
     */
    private val binding get() = _binding!!
    private var _audioBinding: FragmentMediaResourceBinding? = null
    private val audioBinding get() = _audioBinding!!
    private var _videoBinding: FragmentMediaResourceBinding? = null
    private val videoBinding get() = _videoBinding!!
    private lateinit var event: Event
    private lateinit var token: String

    companion object {
        private const val EVENT = "EVENT"
        private const val TOKEN = "token"

        /**
         * [MediaResourceFragment] factory method
         */
        fun newInstance(event: Event, token: String): MediaResourceFragment {
            val args = Bundle().apply {
                putSerializable(EVENT, event)
                putString(TOKEN, token)
            }
            return MediaResourceFragment().apply { arguments = args }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance outlives configuration changes, so event and token are not read
        // again from the arguments and the last event given to showEvent is kept.
        retainInstance = true
        // A missing token does not fail here: the null becomes the text "null" through toString.
        token = requireArguments().getString(TOKEN).toString()
        // Needs arguments built by newInstance; a missing event makes the cast throw.
        event = requireArguments().getSerializable(EVENT) as Event
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentMediaResourceBinding.bind(view)
        // Draws the field rather than the arguments, so an event passed to showEvent before the
        // view existed is the one shown.
        showEvent(event)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Muestra el media de un evento: título, temas, subtítulos, video, audio y videos relacionados.
     */
    fun showEvent(event: Event) {
        // Every init step reads binding, so they only run while the view exists; the adapter also
        // calls this directly when the event changes, and without a view onViewCreated shows it.
        this.event = event
        if (_binding == null) return
        initTitle()
        initTopics()
        initSubtitles()
        initVideo()
        initAudio()
        initRelatedVideos()
    }

    private fun initRelatedVideos() {
        val relatedVideos = event.tiles
        if (!relatedVideos.isNullOrEmpty()) {
            binding.lytRelatedVideos.show()
            // Rows are rebuilt for each event shown, so none of a previous event stays.
            binding.lytRelatedVideosContent.removeAllViews()
            for (item in relatedVideos) {
                binding.lytRelatedVideosContent.addView(createItemEvent(item))
            }
        }
    }

    private fun initTitle() {
        binding.txtTitle.text = event.title
    }

    private fun initTopics() {
        val topics = event.topics
        // Only a null list hides topics; an empty list still shows the section, with no chips in
        // it.
        topics?.let { displayTopics ->
            binding.lytTopics.show()
            binding.fbxTopicContainer.removeAllViews()
            for (topic in displayTopics) {
                binding.fbxTopicContainer.addView(createChipView(topic))
            }
        }
    }

    private fun initSubtitles() {
        val subtitles = event.subtitles
        // Unlike topics, an empty subtitle list counts as absent, so the section stays hidden.
        val displaySubtitles = if (subtitles?.isNotEmpty() == true) subtitles else null
        displaySubtitles?.let {
            binding.lytSubtitles.show()
            binding.fbxSubtitlesContainer.removeAllViews()
            for (item in it) {
                binding.fbxSubtitlesContainer.addView(createChipView(item))
            }
        }
    }

    private fun initVideo() {
        // Only the VIDEO resource whose id equals defaultResourceId counts; if none matches, the
        // video section is not shown even when other videos exist.
        val video =
            event.resources?.get(TypeEventResource.VIDEO)?.firstOrNull() { it.id == event.defaultResourceId }?.copy()
        video?.let { vid ->
            binding.lytVideo.show()

            val imgThumbnail = binding.lytVideo.findViewById<ImageView>(R.id.imgVideoThumbnail)
            // The thumbnail is the event's own image, not a frame taken from the video.
            Picasso.with(context).load(event.image).into(imgThumbnail)

            binding.lytVideo.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(vid.url)
                startActivity(intent)
            }

            // The play icon opens the same URL as the whole layout.
            binding.lytVideo.findViewById<View>(R.id.imgPlayVideo).setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(vid.url)
                startActivity(intent)
            }
        }
    }

    private fun initAudio() {
        // Audio takes the first AUDIO resource whatever its id, unlike video, which is matched
        // against defaultResourceId.
        val audio =
            event.resources?.get(TypeEventResource.AUDIO)?.firstOrNull()

        audio?.let { au ->
            binding.lytAudio.show()

            binding.lytAudio.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(au.url)
                startActivity(intent)
            }

            binding.lytAudio.findViewById<View>(R.id.imgPlayAudio).setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(au.url)
                startActivity(intent)
            }
        }
    }

    private fun createChipView(text: String): ChipTextView {
        return ChipTextView(requireContext()).apply {
            this@apply.text = text
        }
    }

    @SuppressLint("InflateParams")
    private fun createItemEvent(event: Event): View {
        // Inflated with no parent, so the item gets no layout params from a container; they are
        // set below.
        val view = (View.inflate(context, R.layout.item_event, null) as ViewGroup).apply {
            findViewById<TextView>(R.id.txtEventTitle)?.text = event.title

            val drawablePlaceHolder =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_event_image_placeholder)
            // The image loads only when both the placeholder and event.image exist; otherwise the
            // ImageView keeps whatever the item layout sets.
            if (drawablePlaceHolder != null) {
                findViewById<ImageView>(R.id.imgEvent)?.let {
                    if (event.image != null) {
                        Picasso.with(context)
                            .load(event.image)
                            .placeholder(drawablePlaceHolder)
                            .into(it)
                    }
                }            }

            findViewById<TextView>(R.id.txtLocation)?.let {
                if (event.country != null)
                    it.text = event.country
                else
                    it.visibility = View.INVISIBLE
                it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location, 0, 0, 0)
            }

            findViewById<ImageView>(R.id.imgFavoriteCorner)?.visibility =
                if (event.isFavorite) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.txtDate)?.text = event.getDateFormatted()
            setOnClickListener {
                // Opens the tile's event with the same token; the host activity must be an
                // AbstractActivity or the cast throws.
                DetailEventActivity.startActivityForResult(activity as AbstractActivity, event, token)
            }

            // Margin vertical
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The same v4dp margin above and below, so two adjacent rows are separated by twice
            // that value.
            val margin = resources.getDimensionPixelSize(R.dimen.v4dp)
            layoutParams.setMargins(0, margin, 0, margin)
            setLayoutParams(layoutParams)

            // Elevation
            setElevation(resources.getDimensionPixelSize(R.dimen.v2dp))
        }
        return view
    }

}
