/*
 * Event model that is deserialized from the API and can be passed between components via
 * Serializable. It can hold nested tile events and resource lists grouped by TypeEventResource.
 * Helpers format the date from the raw string and report whether media or transcript resources
 * exist. The favorite flag is kept outside the JSON and must be filled in by calling
 * initFavoritesEvents with the stored favorites.
 */
package org.cyvolor.mobile.service.event

import android.util.Log
import com.fasterxml.jackson.annotation.JsonIgnore
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import org.cyvolor.mobile.ui.format

data class Event(
    val eventId: Int,
    val defaultResourceId: Int,
    val defaultResourceType: String?,
    val title: String,
    val country: String?,
    val date: Date,
    val text: String?,
    val image: String?,
    val tiles: List<Event>?,
    val resources: Map<TypeEventResource, List<EventResource>>?,
    val topics: List<String>?,
    val subtitles: List<String>?
) : Serializable {

    /**
     * Client-side state only: this field is skipped by Jackson, so it stays false until
     * initFavoritesEvents sets it.
     */
    @JsonIgnore
    var isFavorite: Boolean = false

    /**
     * Parses date.raw as yyyy-MM-dd and re-renders it with the given pattern. It returns null
     * instead of throwing when the raw value is missing or does not match.
     */
    fun getDateFormatted(format: String = "dd MMM yyyy"): String? {

        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // A null raw value throws here, and the catch below turns that into a null result.
            val dateTime = sdf.parse(date.raw)
            dateTime.format(format)
        } catch (e: Exception) {
            Log.w("Event", "Error trying to parse date: ${date.raw} - Exception: $e")
            null
        }
    }

    fun hasMediaResource(): Boolean {
        // A null map, an absent key or an empty list all count as no media, so this is true only
        // if audio or video has at least one entry.
        return resources?.get(TypeEventResource.AUDIO)?.isNotEmpty() == true || resources?.get(TypeEventResource.VIDEO)?.isNotEmpty() == true
    }

    fun hasTranscriptResource(): Boolean {
        return resources?.get(TypeEventResource.TRANSCRIPT)?.isNotEmpty() == true
    }

    fun initFavoritesEvents(favoritesEvents: List<Event>) {
        // Favorites match on both eventId and defaultResourceId, which is stricter than equals.
        // Only this event and its direct tiles are flagged, not tiles nested deeper.
        isFavorite = favoritesEvents.any { it.eventId == this.eventId && it.defaultResourceId == this.defaultResourceId }
        tiles?.forEach {
            it.isFavorite = favoritesEvents.any { event -> it.eventId == event.eventId && it.defaultResourceId == event.defaultResourceId }
        }
    }

    /**
     * Equality uses eventId alone, so events differing only by defaultResourceId compare equal;
     * the hash code follows it.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Event) this.eventId == other.eventId else false
    }

    override fun hashCode(): Int = eventId
}
