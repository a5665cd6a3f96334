/*
 * Drives the event detail screen by showing an error, showing an event that is already loaded, or
 * requesting its detail from EventService. Favorites are loaded from FavoritesRepository before
 * any event is shown, so the event can be marked against them first. getEvent caches them in
 * favoritesEvents, and onSuccess reads that cache when the service reports back. Favorite changes
 * and the stored-favorites load run on IO coroutines and post their results to the main thread.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.service.event.HomeEvents
import org.cyvolor.mobile.service.event.MinEventData
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.ErrorViewType
import org.cyvolor.mobile.ui.detail.DetailEventView
import java.lang.ref.WeakReference
import java.util.Locale

class DetailEventPresenter(
    val service: EventService,
    private val favoritesRepository: FavoritesRepository,
    private val authorization: String,
    private val event: Event?,
    private val minEventData: MinEventData? = null,
) : BasePresenter<DetailEventView>(),
    EventService.OnEventCalled<Event>,
    FavoritesRepository.OnGetEventsListener {

    companion object {
        private const val PREFIX_EVENT_URL = "https://www.eventportal.example/event"
    }

    /**
     * Cache of favorite events, filled by getEvent or the repository callbacks; it stays null
     * until one of those loads succeeds.
     */
    private var favoritesEvents: List<Event>? = null

    /**
     * Passed to getDetail as the callback, so the service receives a weak rather than strong
     * reference to this presenter.
     */
    val listener: WeakReference<EventService.OnEventCalled<Event>> =
        WeakReference(this)

    /**
     * A non-null error type wins over everything else. Otherwise an event that already has
     * resources is shown from memory. Only when resources are missing is the detail requested, in
     * the given language or else the device default.
     */
    fun init(errorViewType: ErrorViewType?, language: String? = null) {
        if (null != errorViewType) {
            showError(errorViewType)
            return
        }

        event?.resources?.let {
            // The event is already fully loaded, so the server is not called again.
            view?.showLoading()
            showEvent(event)
            return
        } ?: run {
            // We get the event from service and the favorites events list.
            language?.let {
                getEvent(it)
            } ?: kotlin.run {
                getEvent()
            }
        }
    }

    /**
     * initFavoritesEvents runs before the view receives the event, so it is displayed already
     * marked; loading is hidden on success and on failure.
     */
    private fun showEvent(event: Event) {
        favoritesRepository.getEvents(object: FavoritesRepository.OnGetEventsListener {
            override fun onGetEventsSuccess(events: List<Event>, homeEvents: HomeEvents?, shouldReloadFavorites: Boolean?) {
                favoritesEvents = events
                event.initFavoritesEvents(favoritesEvents!!)
                view?.showEvent(event)
                view?.hideLoading()
            }

            override fun onGetEventsFailure(e: Exception, homeEvents: HomeEvents?) {
                view?.showNetworkGenericError()
                view?.hideLoading()
            }

        })
    }

    /**
     * Only GENERIC and SERVER show a message; every other non-null value does nothing.
     */
    private fun showError(errorViewType: ErrorViewType?) {
        when(errorViewType) {
            ErrorViewType.GENERIC -> view?.showNetworkGenericError()
            ErrorViewType.SERVER -> view?.showNetworkServerError()
            null -> TODO()
            else -> {}
        }
    }

    /**
     * The default is read from the device locale each time the method is called without an
     * argument.
     */
    fun getEvent(language: String = Locale.getDefault().language) {
        Log.i("nv", "Getting event detail...")

        view?.showLoading()

        // Load the stored favorites, then request the detail on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val storedEvents: List<Event> = favoritesRepository.getStoredEvents()
                favoritesEvents = storedEvents

                withContext(Dispatchers.Main) {
                    // When the constructor event is null, minEventData must be present; otherwise
                    // the resulting exception falls into the catch below and shows the generic
                    // error.
                    val eventId = event?.eventId
                        ?: minEventData!!.eventId

                    val defaultResourceType = event?.defaultResourceType
                        ?: minEventData?.defaultResourceType

                    val defaultResourceId = event?.defaultResourceId
                        ?: minEventData?.defaultResourceId

                    // minEventData's default language overrides the argument. For example,
                    // language "es" with a default language of "en" requests "en".
                    val detailLanguage = minEventData?.defaultLanguage
                        ?: language

                    // Loading stays visible until onSuccess, onNotSuccess or onFailure hides it.
                    service.getDetail(
                        listener,
                        authorization,
                        eventId,
                        defaultResourceType,
                        defaultResourceId,
                        detailLanguage
                    )
                }
            } catch (e: Exception) {
                // Some error occurred
                withContext(Dispatchers.Main) {
                    // This path is reached if reading stored favorites fails or any value above
                    // throws, and then no request is sent.
                    view?.hideLoading()
                    view?.showNetworkGenericError()
                }
            }
        }
    }

    fun shareEvent(event: Event) {
        try {
            val eventId = event.eventId
            val defaultResourceType = event.defaultResourceType?.uppercase(Locale.getDefault())
            // For eventId 42, type "talk", resource id 7 and device language "en", this gives
            // PREFIX_EVENT_URL + "/42?dr_type=TALK&dr_id=7&dr_lang=en"; a null type or id is
            // written as "null".
            val eventUrl = "${PREFIX_EVENT_URL}/$eventId?" +
                    "dr_type=$defaultResourceType&" +
                    "dr_id=${event.defaultResourceId}&" +
                    "dr_lang=${Locale.getDefault().language}"
            view?.shareEvent(event.title, eventUrl)
        } catch (e: Exception) {
            Log.e("nv", "Error occurred trying to share event. Check it later. $e")
            view?.showShareErrorMessage()
        }
    }

    override fun onSuccess(event: Event) {
        view?.hideLoading()
        // orEmpty treats a missing cache as no favorites instead of failing.
        event.initFavoritesEvents(favoritesEvents.orEmpty())
        view?.showEvent(event)
    }

    override fun onNotSuccess(errorBody: ResponseBody) {
        // string() reads the body, which an OkHttp ResponseBody allows only once.
        Log.e("nv", "Request Not Success. Error Body: ${errorBody.string()}")

        view?.hideLoading()
        view?.showNetworkServerError()
    }

    override fun onFailure(t: Throwable) {
        Log.e("nv", "Request Failure. Exception : ${t.message}")
        view?.hideLoading()
        view?.showNetworkGenericError()
    }

    fun addToFavorites(event: Event) {
        // Each call starts its own scope, and UI feedback is switched back to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                favoritesRepository.saveEvent(event)
                withContext(Dispatchers.Main) {
                    view?.showAddedEventToFavoritesMessage()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.e("nv", "Error occurred trying to save event to favorites. $e")
                    view?.showErrorWhenAddToFavoritesMessage()
                }
            }
        }
    }

    fun removeFromFavorites(event: Event) {
        // Mirrors addToFavorites, with removal messages in place of the add messages.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                favoritesRepository.removeEvent(event)

                withContext(Dispatchers.Main) {
                    view?.showRemovedEventFromFavoritesMessage()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Log.e("nv", "Error occurred trying to remove event from favorites. $e")
                    view?.showErrorWhenRemoveToFavoritesMessage()
                }
            }
        }
    }

    override fun onGetEventsSuccess(
        events: List<Event>,
        homeEvents: HomeEvents?,
        shouldReloadFavorites: Boolean?
    ) {
        // An existing non-empty cache is kept; the incoming list only fills a missing or empty
        // one.
        if (favoritesEvents.isNullOrEmpty()) {
            favoritesEvents = events
        }
        // Only the constructor event is refreshed; without one, this callback only hides loading.
        event?.let {
            event.initFavoritesEvents(favoritesEvents!!)
            view?.showEvent(event)
        }
        view?.hideLoading()
    }

    override fun onGetEventsFailure(e: Exception, homeEvents: HomeEvents?) {
        view?.showNetworkGenericError()
        view?.hideLoading()
    }
}
