/*
 * Groups the home event lists, two of them mapped from hyphenated JSON keys, and marks favourites
 * across all four lists.
 */
package org.cyvolor.mobile.service.event

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class HomeEvents(
    val today: List<Event>,
    @JsonProperty("recently-added") val recentlyAdded : List<Event>,
    @JsonProperty("public-programs") val publicPrograms : List<Event>,
    val pujas : List<Event>
) : Serializable {
    fun getAllEvents() : List<Event> {
        val allEvents = mutableListOf<Event>()
        allEvents.addAll(today)
        allEvents.addAll(recentlyAdded)
        allEvents.addAll(publicPrograms)
        allEvents.addAll(pujas)
        return allEvents
    }
    /**
     * A null list leaves the events untouched; otherwise every event, starting with today,
     * receives the full favourites list.
     */
    fun initFavoritesEvents(favoritesEvents : List<Event>?) {
        if (favoritesEvents != null) {
            for (event in getAllEvents()) {
                event.initFavoritesEvents(favoritesEvents)
            }
        }
    }
}
