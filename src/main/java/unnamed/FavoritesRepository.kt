/*
 * Keeps a list of favourite events as JSON in SharedPreferences. Each public call runs its work on
 * a new IO-dispatcher coroutine and reports the outcome to a listener on the main thread.
 * saveEvent and removeEvent read the list through getStoredEvents, change it and write it back
 * with saveEvents; the getEvents overloads only read it. A separate boolean, set by
 * markAsEventsChanged and read by mustReloadFavouriteEvents, records whether favourites need
 * reloading.
 */
package unnamed

import android.content.SharedPreferences
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.HomeEvents

/**
 * All favourites live as one JSON array under a single preferences key, so every save or remove
 * rewrites the whole list, holding the preferences' lock so that two changes never overlap.
 */
class FavoritesRepository(private val sharedPreferences: SharedPreferences) {

    private val objectMapper: ObjectMapper = jacksonObjectMapper()

    /**
     * Events match by eventId alone. If the eventId is already stored, return@launch ends the
     * coroutine, so nothing is written and neither callback runs. For example, with stored ids [1,
     * 2], saving id 2 does neither.
     */
    fun saveEvent(event: Event, onSaveEventListener: OnSaveEventListener? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                synchronized(sharedPreferences) {
                    // Reading and rewriting inside one synchronized block keeps another save or
                    // remove from writing in between, which would drop one of the two changes.
                    val events = getStoredEvents().toMutableList()
                    if (events.any { it.eventId == event.eventId }) {
                        return@launch
                    }
                    events.add(event)
                    saveEvents(events)
                }

                withContext(Dispatchers.Main) {
                    onSaveEventListener?.onSaveEventSuccess()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onSaveEventListener?.onSaveEventFailure(e)
                }
            }
        }
    }

    /**
     * Drops every entry with this eventId, so stored [1, 2, 3] with 2 removed gives [1, 3]. If
     * nothing matches, the same list is rewritten and success is still reported.
     */
    fun removeEvent(event: Event, onRemoveEventListener: OnRemoveEventListener? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                synchronized(sharedPreferences) {
                    val events = getStoredEvents().toMutableList().filter { it.eventId != event.eventId }
                    saveEvents(events)
                }

                withContext(Dispatchers.Main) {
                    onRemoveEventListener?.onRemoveEventSuccess()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onRemoveEventListener?.onRemoveEventFailure(e)
                }
            }
        }
    }

    /**
     * homeEvents and shouldReloadFavorites pass through untouched, so the listener gets its
     * request's context back with the list.
     */
    fun getEvents(homeEvents: HomeEvents?, shouldReloadFavorites: Boolean, onGetEventsListener: OnGetEventsListener) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val events = getStoredEvents()
                withContext(Dispatchers.Main) {
                    onGetEventsListener.onGetEventsSuccess(events, homeEvents, shouldReloadFavorites)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onGetEventsListener.onGetEventsFailure(e, homeEvents)
                }
            }
        }
    }

    /**
     * Calls the same callbacks as the overload above, leaving their extra parameters at their null
     * defaults.
     */
    fun getEvents(onGetEventsListener: OnGetEventsListener) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val events = getStoredEvents()
                withContext(Dispatchers.Main) {
                    onGetEventsListener.onGetEventsSuccess(events)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onGetEventsListener.onGetEventsFailure(e)
                }
            }
        }
    }

    /**
     * saveEvent and removeEvent never set this flag themselves; it changes only through this
     * method.
     */
    fun markAsEventsChanged(hasChange: Boolean) {
        sharedPreferences.edit().putBoolean(FAVORITE_EVENTS_CHANGE, hasChange).apply()
    }

    fun mustReloadFavouriteEvents(homeEvents: HomeEvents, listener: OnReloadEventsListener) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A flag that was never written reads as false, so no reload is reported.
                val mustReloadEvents = sharedPreferences.getBoolean(FAVORITE_EVENTS_CHANGE, false)

                withContext(Dispatchers.Main) {
                    listener.onReloadEventsSuccess(homeEvents, mustReloadEvents)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    listener.onReloadEventsFailure(homeEvents, e)
                }
            }
        }
    }

    /**
     * Runs on the caller's thread. A missing key gives an empty list. Malformed JSON makes
     * readValue throw, which the coroutine callers pass to their failure callback.
     */
    fun getStoredEvents(): List<Event> {
        val jsonString = sharedPreferences.getString(FAVORITE_EVENTS_KEY, null)
        return if (jsonString != null) {
            objectMapper.readValue(jsonString)
        } else {
            listOf()
        }
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so the next read
     * under the lock already sees this list.
     */
    private fun saveEvents(events: List<Event>) {
        val jsonString = objectMapper.writeValueAsString(events)
        sharedPreferences.edit().putString(FAVORITE_EVENTS_KEY, jsonString).apply()
    }

    interface OnSaveEventListener {
        fun onSaveEventSuccess()
        fun onSaveEventFailure(e: Exception)
    }

    interface OnRemoveEventListener {
        fun onRemoveEventSuccess()
        fun onRemoveEventFailure(e: Exception)
    }

    interface OnGetEventsListener {
        fun onGetEventsSuccess(events: List<Event>, homeEvents: HomeEvents? = null, shouldReloadFavorites: Boolean? = null)
        fun onGetEventsFailure(e: Exception, homeEvents: HomeEvents? = null)
    }

    interface OnReloadEventsListener {
        fun onReloadEventsSuccess(homeEvents: HomeEvents, mustReloadEvents: Boolean)
        fun onReloadEventsFailure(homeEvents: HomeEvents, e: Exception)
    }

    companion object {
        private const val FAVORITE_EVENTS_KEY = "FAVORITE_EVENTS"
        private const val FAVORITE_EVENTS_CHANGE = "FAVORITE_EVENTS_CHANGE"
    }
}
