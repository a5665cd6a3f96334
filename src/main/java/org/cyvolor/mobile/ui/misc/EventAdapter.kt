/*
 * Lists events in a RecyclerView with three row kinds: a null entry is a loading row, an event
 * without text is a video row, and an event with text is a transcript row with query words
 * highlighted. getItemViewType picks the kind, and onCreateViewHolder and onBindViewHolder build
 * and fill the matching holder. setItems replaces the list, addItems appends filtered and
 * de-duplicated events, and showLoading and hideLoading add or drop a trailing null. Clicks reach
 * the listener through a WeakReference and are dropped once it has been collected.
 */
package org.cyvolor.mobile.ui.misc

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference
import org.cyvolor.mobile.R
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.ui.SPACE
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.setDrawableLeft
import org.cyvolor.mobile.ui.show

/**
 * Entries are nullable because null marks the loading row. The weak listener reference keeps the
 * adapter from holding the listener alive.
 */
class EventAdapter(var events: MutableList<Event?> = mutableListOf(), var listener: WeakReference<EventListener>,
                   var query: String? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The three view-type codes must match between getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val ITEM_LOADING = 0
        private const val ITEM_EVENT = 1
        private const val ITEM_EVENT_TRANSCRIPT = 2
        private const val MEDIA_TYPE_ALL = "all"
    }

    /**
     * Only the three codes from getItemViewType arrive here; anything else throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_LOADING -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(view)
            }
            ITEM_EVENT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event, parent, false)
                EventVideoViewHolder(view)
            }
            ITEM_EVENT_TRANSCRIPT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_event_transcript, parent, false)
                EventTranscriptViewHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The `!!` relies on getItemViewType sending null entries only to the loading holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EventVideoViewHolder -> holder.bind(events[position]!!)
            is EventTranscriptViewHolder -> holder.bind(events[position]!!, query)
            is LoadingViewHolder -> holder.bind()
        }
    }

    /**
     * The null check must come first. For example, an event whose text is non-null maps to 2
     * (transcript), and one with null text maps to 1 (video).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            events[position] == null -> ITEM_LOADING
            events[position]?.text == null -> ITEM_EVENT
            else -> ITEM_EVENT_TRANSCRIPT
        }
    }

    override fun getItemCount() = events.size

    /**
     * Replaces the list with a mutable copy and redraws everything, with no filtering or
     * de-duplication.
     */
    fun setItems(events: List<Event>) {
        this.events = events.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * oldSize is read before any change so the inserted range can be computed afterwards.
     */
    fun addItems(events: List<Event>, mediaType: String? = null) {

        val oldSize = itemCount

        // Only events of the requested media type are added, unless every type is requested
        if (mediaType != null && mediaType.lowercase() != MEDIA_TYPE_ALL)
            // The match is case-insensitive: mediaType "VIDEO" keeps an event of type "video" but
            // drops one whose type is null.
            this.events.addAll(events.filter { it.defaultResourceType?.toLowerCase() == mediaType.toLowerCase() })
        else
            this.events.addAll(events)

        // Keeps the first of each equal pair, so re-fetched events aren't shown twice. Several
        // nulls collapse to one. The rows kept after the old ones are the inserted range.
        this.events = this.events.distinct().toMutableList()
        // For example, 10 old rows plus 5 fetched events, 2 of them duplicates, give 13 rows and
        // an inserted range starting at 10 with count 3.
        notifyItemRangeInserted(oldSize, itemCount - oldSize)
    }

    /**
     * The list must be non-empty, since last() throws on an empty list; the guard keeps a second
     * loading row from being added.
     */
    fun showLoading() {
        if (events.last() != null) {
            events.add(null)
            notifyItemInserted(events.lastIndex)
        }
    }

    /**
     * After the removal, size equals the removed index: a list of 5 with null at index 4 shrinks
     * to 4, and row 4 is notified.
     */
    fun hideLoading() {
        if (events.last() == null) {
            events.removeAt(events.lastIndex)
            notifyItemRemoved(events.size)
        }
    }

    /**
     * Holds the spinner shown for a null entry.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        fun bind() {
            progressBar.isIndeterminate = true
        }
    }

    /**
     * Fills a video row and sends its clicks to onClickEvent.
     */
    inner class EventVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView = itemView.findViewById<TextView>(R.id.txtEventTitle)
        private val eventImageView = itemView.findViewById<ImageView>(R.id.imgEvent)
        private val locationTextView = itemView.findViewById<TextView>(R.id.txtLocation)
        private val dateTextView = itemView.findViewById<TextView>(R.id.txtDate)
        private val favoriteImageView = itemView.findViewById<ImageView>(R.id.imgFavoriteCorner)

        fun bind(event: Event) {
            titleTextView.text = event.title

            // A missing country hides the text but keeps its space, because INVISIBLE still takes
            // up layout.
            if (event.country != null)
                locationTextView.text = event.country
            else
                locationTextView.visibility = View.INVISIBLE

            locationTextView.setDrawableLeft(R.drawable.ic_location)
            dateTextView.text = event.getDateFormatted()

            if (event.isFavorite) favoriteImageView.show()
            else favoriteImageView.hide()

            // If the placeholder drawable cannot be resolved, no image load starts for the row.
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_event_image_placeholder)
                    ?.let { placeholder ->
                        Picasso.with(itemView.context)
                                .load(event.image)
                                .placeholder(placeholder)
                                .into(eventImageView)
                    }

            // Once the weak reference is cleared, get() returns null and the click does nothing.
            itemView.setOnClickListener {
                listener.get()?.onClickEvent(event)
            }
        }
    }

    /**
     * Fills a transcript row and sends its clicks to onClickTranscriptEvent.
     */
    inner class EventTranscriptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView = itemView.findViewById<TextView>(R.id.txtEventTitle)
        private val textTextView = itemView.findViewById<TextView>(R.id.txtEventText)
        private val locationTextView = itemView.findViewById<TextView>(R.id.txtLocation)
        private val dateTextView = itemView.findViewById<TextView>(R.id.txtDate)

        fun bind(event: Event, query: String?) {
            titleTextView.text = event.title

            if (event.country != null)
                locationTextView.text = event.country
            else
                locationTextView.visibility = View.INVISIBLE

            locationTextView.setDrawableLeft(R.drawable.ic_location)
            dateTextView.text = event.getDateFormatted()

            itemView.setOnClickListener {
                listener.get()?.onClickTranscriptEvent(event)
            }

            val text = event.text
            // With no query or no text, the plain text is shown without spans.
            if (query == null || text == null)
                textTextView.text = text
            else {
                // Highlights the first occurrence of each query word in the transcript text
                val spannableString = SpannableString(text)
                // Quotes are stripped so a quoted phrase is matched word by word.
                val words = query.replace("\"", "").split(String.SPACE)
                words.forEach { word ->
                    val wordIndex = text.indexOf(word, ignoreCase = true)
                    val wordEnd = word.length + wordIndex
                    // A wordIndex of -1 means the word was not found. For example, text "Budget
                    // vote today" with query "\"vote\"" gives index 7 and end 11, and those four
                    // letters are colored.
                    if (wordIndex != -1 && wordEnd <= text.length) {
                        val color = ContextCompat.getColor(itemView.context, R.color.accent)
                        spannableString.setSpan(ForegroundColorSpan(color), wordIndex, wordEnd,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                textTextView.text = spannableString
            }
        }
    }
}
