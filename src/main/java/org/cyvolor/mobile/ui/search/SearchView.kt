/*
 * Callbacks through which a search presenter updates the screen with suggestions, filters and
 * query text.
 */
package org.cyvolor.mobile.ui.search

import org.cyvolor.mobile.service.Filter

interface SearchView {

    fun setSuggestions(suggestions: List<String>, text: String)

    fun enableFiltersButton(filters: Map<String, List<Filter>>)

    fun setText(text: String, submit: Boolean)

}
