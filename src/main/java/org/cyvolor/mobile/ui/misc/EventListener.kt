/*
 * Callbacks for taps on an event or on its transcript.
 */
package org.cyvolor.mobile.ui.misc

import org.cyvolor.mobile.service.event.Event

interface EventListener {

    fun onClickEvent(event: Event)

    fun onClickTranscriptEvent(event: Event)

}
