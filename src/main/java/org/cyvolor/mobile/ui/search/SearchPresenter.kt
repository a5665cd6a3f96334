/*
 * Drives a search screen by forwarding typed queries to the suggestion service and passing the
 * results to the attached view, and by loading filters for the filters button. Calling init asks
 * the repository first. A null container or a repository failure falls back to the filters service
 * with the same token, and filters from either source end in enableFiltersButton. Each view update
 * uses a safe call, so results that arrive while no view is attached are dropped.
 */
package org.cyvolor.mobile.ui.search

import android.util.Log
import org.cyvolor.mobile.service.Filter
import org.cyvolor.mobile.service.FiltersService
import org.cyvolor.mobile.ui.BasePresenter
import unnamed.FiltersRepository
import unnamed.SuggestionService

class SearchPresenter(
    private val suggestionService: SuggestionService,
    private val filtersRepository: FiltersRepository,
    private val filtersService: FiltersService,
    private val token: String
) : BasePresenter<SearchView>(), SuggestionService.Listener, FiltersRepository.GetFiltersListener, FiltersService.Listener {

    fun init() {
        Log.i("nv", "Initializing SearchPresenter")
        filtersRepository.getFilters(this)
    }

    fun findSuggestions(query: String) {
        Log.i("nv", "Searching $query")
        // Any pending suggestion search is cancelled before the search for the new query starts.
        suggestionService.cancelPendingSuggestionSearch()
        suggestionService.find(this, token, query)
    }

    override fun onFindSuggestionSuccess(suggestions: List<String>, query: String) {
        view?.setSuggestions(suggestions, query)
    }

    /**
     * Unsuccessful and failed suggestion searches leave the view unchanged.
     */
    override fun onFindSuggestionNotSuccess() {
    }

    override fun onFindSuggestionError() {
    }

    override fun onRetrieveFiltersSuccess(filtersContainer: FiltersRepository.FiltersContainer?) {
        if (filtersContainer != null) {
            view?.enableFiltersButton(filtersContainer.filters)
        } else {
            // Nothing cached locally, ask the service instead
            filtersService.getFilters(this, token)
        }
    }

    override fun onRetrieveFiltersFailure() {
        Log.w("nv", "Something wen't wrog trying to retrieve filters from repository")
        filtersService.getFilters(this, token)
    }

    override fun onGetFiltersSuccess(filters: Map<String, List<Filter>>) {
        Log.i("nv", "Getting Filters Success")
        view?.enableFiltersButton(filters)
    }

    override fun onGetFiltersNotSuccess() {
        Log.e("nv", "Get filter was not success, check your request")
    }

    override fun onGetFiltersFailure() {
        Log.e("nv", "Get filter was failure, check server")
    }
}
