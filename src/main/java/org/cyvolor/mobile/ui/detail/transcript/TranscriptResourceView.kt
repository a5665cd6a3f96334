/*
 * Declares the screen operations a transcript screen offers to the code that drives it: loading
 * and error states, rendering an event's transcript, a language picker, font sizing, search inside
 * the transcript and toolbar visibility. Each implementer decides how every call is drawn.
 */
package org.cyvolor.mobile.ui.detail.transcript

import org.cyvolor.mobile.service.Language
import org.cyvolor.mobile.service.event.Event

interface TranscriptResourceView {

    fun showLoading()

    fun hideLoading()

    fun showNetworkServerError()

    fun showNetworkGenericError()

    fun showTranscript(event: Event)

    fun showLanguageSelector()

    fun hideLanguageSelector()

    fun shareEvent(title: String, description: String, url:String)

    fun showViewPagerToolbar()

    fun hideViewPagerToolbar()

    fun showLanguages(languages: List<Language>)

    /**
     * Paired with getTranscriptFontSize, so a caller can read back the current size and restore it
     * later.
     */
    fun setTranscriptFontSize(transcriptFontSize: Float)

    fun getTranscriptFontSize(): Float

    fun increaseFontSize()

    fun decreaseFontSize()

    fun showSearchToolbar()

    fun hideSearchToolbar()

    fun clearSearch()

    fun highlight(text: String, occurrence: Int)

    fun setOccurrences(currentOccurrence: Int, totalOccurrences: Int)

    fun getCurrentTranscript(): String

    fun hideToolbar()

    fun showToolbar()
}
