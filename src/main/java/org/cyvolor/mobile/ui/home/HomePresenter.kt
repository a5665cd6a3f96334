/*
 * Drives the home screen: it checks connectivity, fetches home events, merges favorite events into
 * them through the favorites repository, loads more events per category and decides on a donation
 * alert. Every route to the view's event list goes through showEvents, which calls
 * favoritesRepository.getEvents, so the view receives events only from onGetEventsSuccess or
 * onGetEventsFailure. Loading indicators are set before the event requests and cleared in their
 * callbacks. Every view call is skipped while view is null.
 */
package org.cyvolor.mobile.ui.home

import android.net.NetworkInfo
import android.util.Log
import com.google.android.gms.common.logging.Logger
import okhttp3.ResponseBody
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventCategory
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.service.event.HomeEvents
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.utils.InternetConnection
import unnamed.DonationMessageRepository
import unnamed.FavoritesRepository
import java.lang.ref.WeakReference

/**
 * Home Presenter
 */
class HomePresenter(private val eventService: EventService,
                    private val favoritesRepository: FavoritesRepository,
                    private val donationMessageRepository: DonationMessageRepository,
                    private val token: String)
        : BasePresenter<HomeView>(),
        EventService.OnEventCalled<HomeEvents>,
        DonationMessageRepository.GetDonationMessageListener,
        EventService.OnRandomEventCalled,
        FavoritesRepository.OnGetEventsListener,
        FavoritesRepository.OnReloadEventsListener {

    /**
     * Passed unchanged to verifyIfIsAlreadyShown; nothing here alters it.
     */
    private var showDonationTimes = 3L

    /**
     * Cached events skip the fetch: the repository only decides whether favorites need reloading
     * and answers through the onReload callbacks; without them getHomeEvents runs and checks
     * connectivity a second time.
     */
    fun init(homeEvents: HomeEvents?, info: NetworkInfo?) {
        Log.i(TAG, "Initializing HomePresenter")
        if (!isConnectionAvailable(info)) {
            return
        }

        if (homeEvents == null) {
            getHomeEvents(null, info)
        } else {
            Log.i(TAG, "Home event list already fetched!. Showing right now!")
            favoritesRepository.mustReloadFavouriteEvents(homeEvents, this)
        }

    }

    /**
     * On success the loading indicator stays visible and callers decide when to hide it; on no
     * connection it is swapped for the no-connection error.
     */
    private fun isConnectionAvailable(info: NetworkInfo?): Boolean {
        view?.showLoading()
        if (!InternetConnection.isConnected(info)) {
            view?.showNoInternetConnectionError()
            view?.hideLoading()
            return false
        }
        return true
    }

    /**
     * @param homeEvents If null, it will be retrieved.
     */
    fun getHomeEvents(homeEvents: HomeEvents?, info: NetworkInfo?) {
        if (!isConnectionAvailable(info)) {
            return
        }

        view?.hideNoInternetConnectionError()
        view?.hideLoading()
        // A non-null list skips the fetch, so only the connection error and loading indicator are
        // cleared.
        if (homeEvents != null) {
            return
        }

        view?.hideServerError()
        view?.showLoading()

        eventService.getHome(WeakReference(this), token)
    }

    /**
     * Searching more events depending on which [EventCategory] requests
     */
    fun searchMoreEvents(eventCategory: EventCategory, offset: Int) {
        Log.i(TAG, "Searching more events for event category $eventCategory!")
        view?.setEventLoading(eventCategory)
        // Results come back through the onRandom callbacks, each of which hides that category's
        // loader.
        eventService.findRandom(this, token,eventCategory, offset)
    }

    fun determinateIfMustShowDonationAlert() {
        donationMessageRepository.verifyIfIsAlreadyShown(this, showDonationTimes)
    }

    // **** EventService.OnEventCalled callbacks ****

    /**
     * Shows the retrieved home [Event]s
     */
    override fun onSuccess(events: HomeEvents) {
        showEvents(events)
        view?.hideLoading()
    }

    override fun onNotSuccess(response: ResponseBody) {
        Log.e(TAG, "Not success getting home events!")
        view?.showServerError()
        view?.hideLoading()
    }

    override fun onFailure(cause: Throwable) {
        Log.e(TAG, "Failure getting home events!, error: ${cause.message}")
        view?.showServerError()
        view?.hideLoading()
    }

    // **** DonationMessageRepository.GetDonationMessageListener ****

    override fun onGetDonationMessageSuccess(isAlreadyShown: Boolean) {
        if (!isAlreadyShown) {
            view?.showDonationAlert()
            // Marked only when shown; the failure path shows the alert without marking, so a later
            // check can show it again.
            donationMessageRepository.markAsShown()
        } else {
            view?.hideDonationAlert()
        }
    }

    override fun onGetDonationMessageFailure() {
        Log.w(TAG, "Can't retrieve donation message key. Showing it anyway")
        view?.showDonationAlert()
    }

    // **** EventService.OnRandomEventCalled ****

    override fun onRandomSuccess(events: List<Event>, eventCategory: EventCategory) {
        view?.hideEventLoading(eventCategory)
        view?.addEvents(eventCategory, events)
    }

    override fun onRandomNotSuccess(cause: ResponseBody, eventCategory: EventCategory) {
        Log.w(TAG, "Not success getting random events. Be careful")
        view?.hideEventLoading(eventCategory)
    }

    override fun onRandomFailure(cause: Throwable, eventCategory: EventCategory) {
        Log.e(TAG, "Failure getting random events. Exception was $cause")
        view?.hideEventLoading(eventCategory)
    }

    // **** FavoritesRepository.OnGetEventsListener ****

    override fun onGetEventsSuccess(events: List<Event>, homeEvents: HomeEvents?, shouldReloadFavorites: Boolean?) {
        // Only an explicit true replaces the favorites with the repository's events and clears the
        // changed flag; false or null keeps the existing favorites. homeEvents must be non-null
        // here.
        if (shouldReloadFavorites == true) {
            homeEvents!!.initFavoritesEvents(events.toMutableList())
            favoritesRepository.markAsEventsChanged(false)
        }

        view?.showEvents(homeEvents!!)
        view?.hideLoading()
    }

    override fun onGetEventsFailure(exception: Exception, homeEvents: HomeEvents?) {
        Log.e(TAG, "An error occurred when try to get events from repository. Check it later. $exception")
        // Even on a repository error the already fetched events are shown, without refreshed
        // favorites.
        view?.showEvents(homeEvents!!)
        view?.hideLoading()
    }

    // **** FavoritesRepository.OnReloadEventsListener ****

    override fun onReloadEventsSuccess(homeEvents: HomeEvents, mustReloadEvents: Boolean) {
        // mustReloadEvents decides whether getEvents rebuilds favorites; the failure path below
        // passes false.
        showEvents(homeEvents, mustReloadEvents)
    }

    override fun onReloadEventsFailure(homeEvents: HomeEvents, exception: Exception) {
        Log.e("", "An error occurred trying to get reload favourites event property. Check it later. $exception")
        showEvents(homeEvents, false)
    }

    /**
     * The default true means a fresh fetch from onSuccess always rebuilds favorites.
     */
    private fun showEvents(homeEvents: HomeEvents, shouldReloadFavorites: Boolean = true) {
        view?.showLoading()

        favoritesRepository.getEvents(homeEvents, shouldReloadFavorites, this)
    }

    companion object {
        private const val TAG = "nv"
        private val LOGGER = Logger("HomePresenter")
    }
}
