/*
 * Drives an events results screen. It starts a search, either plain by query and media type or
 * with a filter map, pages through further results twelve at a time, and passes results or network
 * errors to the attached view. Paging state lives in lastOffset, which decides whether onSuccess
 * replaces the shown list or appends to it, and which is rolled back when a page fails. Alongside
 * the search it loads the available filters, first from the repository and, if that yields nothing
 * or fails, from the filters service. init must run before searchMoreEvents, since query and
 * mediaType are lateinit.
 */
package org.cyvolor.mobile.ui.result

import android.util.Log
import java.lang.ref.WeakReference
import okhttp3.ResponseBody
import org.cyvolor.mobile.service.Filter
import org.cyvolor.mobile.service.FiltersService
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.ErrorViewType
import unnamed.FiltersRepository

class ResultsPresenter(
    private val eventService: EventService,
    private val filtersRepository: FiltersRepository,
    private val filtersService: FiltersService,
    private var appliedFilters: Map<String, String>?,
    private val token: String
) : BasePresenter<ResultsView>(),
    EventService.OnEventCalled<List<Event>>,
    FiltersRepository.GetFiltersListener,
    FiltersService.Listener{

    companion object {
        /**
         * Page size sent as the limit on every search; searchMoreEvents advances the offset by
         * exactly this amount.
         */
        private const val EVENT_LIMIT = 12
    }

    private lateinit var query: String
    private lateinit var mediaType: String
    /**
     * Offset of the most recently requested page; onSuccess treats 0 as a fresh search and
     * anything higher as a page to append.
     */
    private var lastOffset: Int = 0

    /**
     * An error takes priority; otherwise a null events list starts a search (with filters when
     * appliedFilters is given, else by media type), and a non-null list is shown without a
     * request. Filters are requested in every case.
     */
    fun init(events: List<Event>?, errorViewType: ErrorViewType?, query: String, mediaType: String, appliedFilters: Map<String, String>?) {
        Log.i("nv", "Initializing ResultsPresenter")
        this.query = query
        this.mediaType = mediaType
        this.appliedFilters = appliedFilters
        if (errorViewType != null) {
            showError(errorViewType)
        } else if (events == null && appliedFilters == null) {
            searchEventsWithFilters(query, mediaType)
        } else if (events == null && appliedFilters != null) {
            searchEventsWithFilters(query, appliedFilters)
        } else {
            Log.i("nv", "Events already fetched!. Showing right now!")
            // Only reached with a non-null list, because the two branches above cover every case
            // where events is null.
            view?.showEvents(events!!)
        }

        // resolver los filtros
        filtersRepository.getFilters(this)
    }

    fun searchMoreEvents(filters: Map<String, String>?) {
        Log.i("nv", "Searching MORE EVENTS with $query for media type $mediaType")
        // Advanced before the request, so pages go 0, 12, 24 and onSuccess appends them; a failed
        // page takes it back, so that page is asked for again.
        lastOffset += EVENT_LIMIT

        view?.showLoading()

        // A null map searches by query and the stored media type; otherwise the filters are copied
        // into a mutable map for the service.
        if (filters == null) {
            eventService.search(WeakReference(this), token, this.query, this.mediaType, EVENT_LIMIT, lastOffset)
        } else {
            val myFilters = filters.toMutableMap()
            eventService.searchWithFilters(WeakReference(this), token, this.query, myFilters, EVENT_LIMIT, lastOffset)
        }
    }

    private fun showError(errorViewType: ErrorViewType) {
        when(errorViewType) {
            ErrorViewType.SERVER -> {
                view?.showNetworkServerError()
            }
            ErrorViewType.GENERIC -> {
                view?.showNetworkGenericError()
            }
            else -> {

            }
        }
    }

    /**
     * This overload applies no filters; it searches by query and media type, starting from the
     * first page by default.
     */
    private fun searchEventsWithFilters(query: String, mediaType: String, limit: Int = EVENT_LIMIT, offset: Int = 0) {
        Log.i("nv", "Searching WITH FILTERS $query for media type $mediaType")
        view?.showLoading()
        this.eventService.search(WeakReference(this), this.token, query, mediaType, limit, offset)
    }

    fun searchEventsWithFilters(query: String, filters: Map<String, String>, limit: Int = EVENT_LIMIT, offset: Int = 0) {

        view?.showLoading(true)

        // A "type" entry replaces the stored media type, so later searchMoreEvents calls without
        // filters use it.
        this.mediaType = filters["type"] ?: this.mediaType
        // Setting the offset here makes onSuccess clear the list when offset is 0, matching
        // showLoading(true).
        this.lastOffset = offset
        this.eventService.searchWithFilters(WeakReference(this), this.token, query, filters.toMutableMap(), limit, offset)
    }

    // EventService.OnEventCalled
    override fun onSuccess(events: List<Event>) {
        view?.hideLoading()
        // For example, after two searchMoreEvents calls lastOffset is 24, so that page is
        // appended; a new filtered search at offset 0 replaces the list.
        view?.showEvents(events, this.lastOffset == 0)
    }

    override fun onNotSuccess(errorBody: ResponseBody) {
        Log.e("nv", "Not success searching events!")
        // The > 0 check keeps a failed first page from moving the offset to -12.
        if (lastOffset > 0) lastOffset -= EVENT_LIMIT
        view?.showNetworkServerError()
    }

    override fun onFailure(t: Throwable) {
        Log.e("nv", "Failure searching events!, error: ${t.message}")
        if (lastOffset > 0) lastOffset -= EVENT_LIMIT
        view?.showNetworkGenericError()
    }

    //FiltersRepository.GetFiltersListener
    override fun onRetrieveFiltersSuccess(filtersContainer: FiltersRepository.FiltersContainer?) {
        // los filtros se obtuvieron con exito
        if (filtersContainer != null) {
            this.view?.enableFiltersButton(filtersContainer.filters)
        } else {
            // A null container from the repository falls back to fetching the filters from the
            // service.
            filtersService.getFilters(this, token)
        }
    }

    override fun onRetrieveFiltersFailure() {
        Log.w("nv", "Something wen't wrog trying to retrieve filters from repository")
        filtersService.getFilters(this, token)
    }

    // FiltersService.Listener
    override fun onGetFiltersSuccess(filters: Map<String, List<Filter>>) {
        Log.i("nv", "Getting Filters Success")
        this.view?.enableFiltersButton(filters)
    }

    /**
     * Service failures are only logged, so the filters button is not enabled by this path.
     */
    override fun onGetFiltersNotSuccess() {
        Log.e("nv", "Get filter was not success, check your request")
    }

    override fun onGetFiltersFailure() {
        Log.e("nv", "Get filter was failure, check server")

    }
}
