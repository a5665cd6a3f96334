/*
 * Defines the screen operations that ResultsPresenter calls: showing or appending events, loading
 * state, two kinds of network error, and enabling filters.
 */
package org.cyvolor.mobile.ui.result

import org.cyvolor.mobile.service.Filter
import org.cyvolor.mobile.service.event.Event

interface ResultsView {
    fun showEvents(events: List<Event>, clearing: Boolean = false)
    fun showLoading(clearingEvents: Boolean = false)
    fun hideLoading()
    fun showNetworkGenericError()
    fun showNetworkServerError()

    fun enableFiltersButton(filters: Map<String, List<Filter>>)
}
