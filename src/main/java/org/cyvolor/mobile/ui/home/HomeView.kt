/*
 * Screen contract that HomePresenter drives: whole-screen events and states, plus per-category
 * loaders and appended events.
 */
package org.cyvolor.mobile.ui.home

import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventCategory
import org.cyvolor.mobile.service.event.HomeEvents

interface HomeView {
    fun showEvents(homeEvents: HomeEvents)
    fun showNoInternetConnectionError()
    fun hideNoInternetConnectionError()
    fun showServerError()
    fun hideServerError()
    fun showLoading()
    fun hideLoading()
    /**
     * Appends events to one category, as after searchMoreEvents.
     */
    fun addEvents(eventCategory: EventCategory, events: List<Event>)
    fun setEventLoading(eventCategory: EventCategory)
    fun hideEventLoading(eventCategory: EventCategory)
    fun showDonationAlert()
    fun hideDonationAlert()
}
