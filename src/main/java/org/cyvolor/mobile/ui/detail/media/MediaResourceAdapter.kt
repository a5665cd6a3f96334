package org.cyvolor.mobile.ui.detail.media

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.ui.detail.transcript.TranscriptResourceFragment

class MediaResourceAdapter(
    fragmentActivity: FragmentActivity,
    private var event: Event?=null,
    private val defaultLanguage: String?=null,
    private val token: String,
    private var query: String? = null,
    private var isForTranscript: Boolean? = null
) : FragmentStateAdapter(fragmentActivity) {

    private val fragmentMap = mutableMapOf<Int, Fragment>()

    /**
     * Ids combine the event id and the position, so event 40 gives 80 for media and 81 for
     * transcript; a new event yields new ids, never another event's, and the pager drops the old
     * fragments.
     */
    override fun getItemId(position: Int): Long {
        return when (position) {
            MEDIA_RESOURCE_FRAGMENT -> event!!.eventId.toLong() * 2 + (position)
            TRANSCRIPT_RESOURCE_FRAGMENT -> event!!.eventId.toLong() * 2 + (position)
            else -> position.toLong()
        }
    }

    /**
     * The transcript id counts as present only while the current event has a transcript resource.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemId == event!!.eventId.toLong() * 2 + (MEDIA_RESOURCE_FRAGMENT) || (itemId == event!!.eventId.toLong() * 2 + (TRANSCRIPT_RESOURCE_FRAGMENT) && event?.hasTranscriptResource() == true)
    }

    /**
     * Indicamos cuántos fragments contendrá el adapter (hasta dos)
     */
    override fun getItemCount(): Int = when {
        event == null -> 0
        event?.hasMediaResource() == true && event?.hasTranscriptResource() == true -> 2
        else -> 1
    }

    override fun createFragment(position: Int): Fragment {
        Log.i("nv", "Creating fragment for position $position")
        val fragment: Fragment = when (position) {
            MEDIA_RESOURCE_FRAGMENT -> MediaResourceFragment.newInstance(event!!, token)
            TRANSCRIPT_RESOURCE_FRAGMENT -> TranscriptResourceFragment.newInstance(event!!, token, defaultLanguage, query, isForTranscript)
            else -> throw IllegalArgumentException("Unexpected position $position")
        }

        // Keeps the latest fragment per position so updateEvent can push new data into it.
        fragmentMap[position] = fragment

        return fragment
    }

    fun updateEvent(event: Event, query: String?, isForTranscript: Boolean?) {
        // Fields are set before notifyDataSetChanged so fragments created from it receive the new
        // event, query and flag.
        this.event = event
        this.query = query
        this.isForTranscript = isForTranscript

        notifyDataSetChanged()

        // Actualizamos la data en todos los fragments; one without a view keeps the event for when
        // its view is created.
        for ((_, fragment) in fragmentMap) {
            when (fragment) {
                is MediaResourceFragment -> fragment.showEvent(event)
                is TranscriptResourceFragment -> fragment.showTranscript(event)
            }
        }
    }

    companion object {
        private const val MEDIA_RESOURCE_FRAGMENT = 0
        private const val TRANSCRIPT_RESOURCE_FRAGMENT = 1
    }

}
