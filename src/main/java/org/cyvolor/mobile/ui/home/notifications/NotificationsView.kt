/*
 * The operations NotificationsPresenter calls to render notifications and to switch loading,
 * server-error and no-internet states.
 */
package org.cyvolor.mobile.ui.home.notifications

import org.cyvolor.mobile.service.Notification

interface NotificationsView {

    fun showNotifications(notifications: List<Notification>)

    fun showServerError()

    fun hideServerError()

    fun showLoading()

    fun hideLoading()

    fun showNoInternetConnectionError()

    fun hideNoInternetConnectionError()
}
