/*
 * Callbacks a detail screen implements so its driving code can toggle loading, report favorite add
 * or remove results, network errors and share failures, show the loaded event, and start sharing.
 */
package org.cyvolor.mobile.ui.detail

import org.cyvolor.mobile.service.event.Event

interface DetailEventView {

    fun showLoading()

    fun hideLoading()

    fun showErrorWhenAddToFavoritesMessage()

    fun showErrorWhenRemoveToFavoritesMessage()

    fun showNetworkServerError()

    fun showNetworkGenericError()

    fun showAddedEventToFavoritesMessage()

    fun showRemovedEventFromFavoritesMessage()

    fun showEvent(event: Event)

    fun shareEvent(title: String, url: String)

    fun showShareErrorMessage()
}
