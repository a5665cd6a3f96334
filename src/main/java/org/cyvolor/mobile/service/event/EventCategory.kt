/*
 * Maps each event category to the string resource that holds its display label.
 */
package org.cyvolor.mobile.service.event

import org.cyvolor.mobile.R

enum class EventCategory(val resourceId: Int) {
    TODAY(R.string.today_events),
    PUJAS(R.string.pujas),
    PUBLIC_PROGRAM(R.string.public_program),
    SPONTANEOUS(R.string.spontaneous_selection)
}
