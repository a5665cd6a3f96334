/*
 * Runs the notifications screen. It checks connectivity, then either shows a notification list the
 * caller already holds or asks NewsService for news using the stored token. The result, any error
 * and the loading state go to the attached NotificationsView. init is the entry point and hands
 * off to getNotifications when it has no list. getNotifications starts the request with the
 * presenter itself as listener, so the reply comes back through onGetNewsSuccess or
 * onGetNewsError. Every view call is a safe call, so updates are dropped while no view is
 * attached.
 */
package org.cyvolor.mobile.ui.home.notifications

import android.net.NetworkInfo
import android.util.Log

import org.cyvolor.mobile.service.NewsService
import org.cyvolor.mobile.service.Notification
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.isNullOrEmpty
import org.cyvolor.mobile.utils.InternetConnection

class NotificationsPresenter(
    private val newsService: NewsService,
    private val token: String
) : BasePresenter<NotificationsView>(), NewsService.Listener {

    fun init(notifications: List<Notification>?, networkInfo: NetworkInfo?) {
        Log.i("nv", "Initializing NotificationsPresenter")

        // Show No Internet error if connection is not available
        if (!isConnectionAvailable(networkInfo)) {
            return
        }

        view?.hideNoInternetConnectionError()

        // If notifications is already fetched, show them. Else fetch them from server
        if (notifications != null) {
            Log.i("nv", "Notifications list already fetched!. Showing right now!")
            view?.showNotifications(notifications)
        } else {
            // Passing null for the list means the guard in getNotifications does not skip the
            // request on this path.
            getNotifications(null, networkInfo)
        }
    }

    fun getNotifications(notifications: List<Notification>?, networkInfo: NetworkInfo?) {
        Log.i("nv", "Notifications list is null. getting from service")

        // Show No Internet error if connection is not available
        if (!isConnectionAvailable(networkInfo)) {
            return
        }

        view?.hideNoInternetConnectionError()

        // The indicator is cleared first and shown again only when a request actually starts, so a
        // call that skips fetching leaves no spinner up.
        view?.hideLoading()

        // If notification list is filled, dont fetch from server.
        if (notifications.isNullOrEmpty()) {
            view?.showLoading()
            // The presenter passes itself as the listener, so the result arrives asynchronously
            // through the two callbacks below rather than as a return value.
            newsService.getNews(this, token)
        }
    }

    override fun onGetNewsSuccess(news: List<Notification>) {
        // Clears any server error left by an earlier failed request before the fresh list is
        // shown.
        view?.hideServerError()
        view?.showNotifications(news)
        view?.hideLoading()
    }

    /**
     * The list already on screen is not touched here; only the error and loading state change.
     */
    override fun onGetNewsError() {
        view?.showServerError()
        view?.hideLoading()
    }

    /**
     * Updates the no-internet error on the view as a side effect, so callers only have to return
     * when this yields false.
     */
    private fun isConnectionAvailable(networkInfo: NetworkInfo?): Boolean {
        if (!InternetConnection.isConnected(networkInfo)) {
            view?.showNoInternetConnectionError()
            return false
        }
        view?.hideNoInternetConnectionError()
        return true
    }
}
