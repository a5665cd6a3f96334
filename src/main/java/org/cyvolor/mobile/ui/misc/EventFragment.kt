/*
 * Shows a list of events in a RecyclerView and opens the detail screen for a tapped event, passing
 * a token along. The events and token travel as fragment arguments built by newInstance. They are
 * read back in onCreate and handed to the adapter once the view exists, which relies on onCreate
 * running before onViewCreated. When the detail screen reports a favorite change, the matching
 * event's flag is updated in place and the adapter is told to redraw.
 */
package org.cyvolor.mobile.ui.misc

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable
import java.lang.ref.WeakReference
import org.cyvolor.mobile.databinding.FragmentEventBinding
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.ui.AbstractFragment
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.show

class EventFragment : AbstractFragment(), EventListener {

    companion object {
        private const val EVENTS = "EVENTS"
        private const val TOKEN = "token"

        /**
         * Events are stored with putSerializable, so the list passed in must be Serializable at
         * runtime or the cast throws.
         */
        fun newInstance(events: List<Event>, token: String): EventFragment {
            val fragment = EventFragment()
            val arguments = Bundle()
            arguments.putSerializable(EVENTS, events as Serializable)
            arguments.putString(TOKEN, token)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var _binding: FragmentEventBinding? = null
    /**
     * Valid only after onCreateView has assigned _binding; reading it earlier throws.
     */
    private val binding: FragmentEventBinding
        get() = _binding!!

    private lateinit var events: List<Event>
    private lateinit var token: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEventBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // A missing EVENTS argument falls back to an empty list, which initViews turns into the
        // no-events message.
        events = requireArguments().getSerializable(EVENTS) as List<Event>? ?: emptyList()
        token = requireArguments().getString(TOKEN).toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.rclEventVideoContainer.layoutManager = LinearLayoutManager(context)
        binding.rclEventVideoContainer.setHasFixedSize(true)
        // The adapter gets a copy of the list, but toMutableList does not copy the Event objects
        // themselves, so onActivityResult can change an element of events and the adapter sees the
        // same object.
        binding.rclEventVideoContainer.adapter = EventAdapter(events.toMutableList(), WeakReference(this))
        if (events.isEmpty()) {
            binding.rclEventVideoContainer.hide()
            binding.txtNoEventsToShow.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Sync the favorite state of the event returned by DetailEventActivity
        if (requestCode == DetailEventActivity.RC_DETAIL_EVENT &&
            (resultCode == DetailEventActivity.RC_FAVORITE_ADDED || resultCode == DetailEventActivity.RC_FAVORITE_REMOVED)) {
            // Both result codes are expected to carry an EVENT extra; otherwise this throws.
            val event = data!!.getSerializableExtra(DetailEventActivity.EVENT) as Event

            // Events are matched on both eventId and defaultResourceId; first throws if no event
            // in the list matches.
            val updateEvent = events.first { it.eventId == event.eventId && it.defaultResourceId == event.defaultResourceId }
            if (resultCode == DetailEventActivity.RC_FAVORITE_ADDED) updateEvent.isFavorite = true
            if (resultCode == DetailEventActivity.RC_FAVORITE_REMOVED) updateEvent.isFavorite = false
            binding.rclEventVideoContainer.adapter?.notifyDataSetChanged()
        }
    }

    override fun onClickEvent(event: Event) {
        Log.i("nv", "Event: ${event.title} clicked")
        DetailEventActivity.startActivityForResult(this, event, token)
    }

    override fun onClickTranscriptEvent(event: Event) {
        Log.i("nv", "Event: ${event.title} clicked")
        DetailEventActivity.startActivityForResult(this, event, token)
    }
}
