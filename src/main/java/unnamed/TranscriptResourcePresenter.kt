/*
 * Drives a transcript detail screen by sending an event's transcript, its available languages and
 * the saved font size to an optional view, and by turning search input into a numbered highlight
 * position. init must run first, because it sets the lateinit event that language reloads read. A
 * language reload calls the event service with this presenter as the callback target. onSuccess
 * then replaces the event and redraws it, while the two failure callbacks hide loading and show an
 * error. The find and step methods share three fields: the query, the match total and the 1-based
 * current match.
 */
package unnamed

import android.util.Log
import java.lang.ref.WeakReference
import okhttp3.ResponseBody
import org.cyvolor.mobile.service.Language
import org.cyvolor.mobile.service.LanguageService
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.service.event.TypeEventResource
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.EMPTY
import org.cyvolor.mobile.ui.ErrorViewType
import org.cyvolor.mobile.ui.occurrences
import org.cyvolor.mobile.ui.detail.transcript.TranscriptResourceView

class TranscriptResourcePresenter(val token: String,
                                  private val eventService: EventService,
                                  private val languageService: LanguageService,
                                  private val configRepository: ConfigRepository)
    : BasePresenter<TranscriptResourceView>(),
        EventService.OnEventCalled<Event> {

    companion object {
        private const val PREFIX_EVENT_URL = "https://www.transcripts.example/event"
        private const val DEFAULT_FONT_SIZE = 18F
    }

    /**
     * Set by init and replaced by each successful detail load; any method that reads it before
     * init throws.
     */
    private lateinit var event: Event
    private var currentSearchText: String = String.EMPTY
    private var totalSearchOccurrences: Int = 0
    /**
     * 1-based index of the highlighted match, where 0 means no search or no match, so it stays
     * within 0..totalSearchOccurrences.
     */
    private var currentSearchOccurrence: Int = 0

    /**
     * Search state is reset on every call so a new event never keeps the previous query's
     * counters; when an error type is given, only the error is shown, and font, transcript and
     * languages are skipped.
     */
    fun init(event: Event, errorViewType: ErrorViewType?) {
        this.event = event
        currentSearchOccurrence = 0
        totalSearchOccurrences = 0
        currentSearchText = String.EMPTY
        if (errorViewType == null) {
            setTranscriptFontSize()
            showTranscript(event)
            showLanguages(event)
        } else {
            showError(errorViewType)
        }
    }

    fun increaseFontSize() {
        view?.increaseFontSize()
        // Reads the size back after the view has changed it; with no view attached, the default 18
        // is saved instead.
        configRepository.saveTranscriptFontSize(
                view?.getTranscriptFontSize() ?: DEFAULT_FONT_SIZE)
    }

    fun decreaseFontSize() {
        view?.decreaseFontSize()
        configRepository.saveTranscriptFontSize(
                view?.getTranscriptFontSize() ?: DEFAULT_FONT_SIZE)
    }

    private fun showTranscript(event: Event) {
        view?.showTranscript(event)
    }

    fun findContentByLanguage(language: Language) {
        view?.showLoading()
        // Passes this presenter weakly as the callback target, so the result comes back through
        // onSuccess, onNotSuccess or onFailure rather than a return value.
        eventService.getDetail(
                WeakReference(this),
                token,
                event.eventId,
                event.defaultResourceType,
                event.defaultResourceId,
                language.value)
    }

    fun shareEvent(event: Event, selectedLanguage: Language, selectedText: String) {
        // Builds the share link from the prefix, event id, upper-cased default resource type,
        // resource id and language value; a null default resource type throws here.
        val link = event.eventId.let { eventId ->
            val type = event.defaultResourceType!!.toUpperCase()
            "$PREFIX_EVENT_URL/$eventId?dr_type=$type&dr_id=${event.defaultResourceId}&dr_lang=${selectedLanguage.value}"
        }

        view?.shareEvent(event.title, selectedText, link)
    }

    fun showSearch() {
        view?.hideToolbar()
        view?.hideViewPagerToolbar()
        view?.showSearchToolbar()
        view?.hideLanguageSelector()
    }

    fun hideSearch() {
        view?.showToolbar()
        view?.showViewPagerToolbar()
        view?.clearSearch()
        view?.hideSearchToolbar()
        view?.showLanguageSelector()
    }

    fun findInText(text: String) {
        if (text.isEmpty()) {
            view?.clearSearch()
            currentSearchText = String.EMPTY
            currentSearchOccurrence = 0
            totalSearchOccurrences = 0
        } else {
            // Quotes are stripped before counting, so searching a"b counts matches of ab.
            currentSearchText = text.replace("\"", "")
            totalSearchOccurrences = view?.getCurrentTranscript()
                    ?.occurrences(currentSearchText) ?: 0
            // Selects the first match when any exist: 4 matches gives 1 of 4, and none gives 0 of
            // 0.
            currentSearchOccurrence = if (totalSearchOccurrences != 0) 1 else 0
            view?.highlight(currentSearchText, currentSearchOccurrence)
            view?.setOccurrences(currentSearchOccurrence, totalSearchOccurrences)
        }
    }

    fun highlightNextOccurrence() {
        // Stops at the last match instead of wrapping, so 4 of 4 stays 4 and 0 of 0 stays
        // unchanged.
        if (currentSearchOccurrence != totalSearchOccurrences) {
            currentSearchOccurrence += 1
        }
        view?.highlight(currentSearchText, currentSearchOccurrence)
        view?.setOccurrences(currentSearchOccurrence, totalSearchOccurrences)
    }

    fun highlightPrevOccurrence() {
        // Never moves below 1, so 1 of 4 stays at 1, and 0 stays 0.
        if (currentSearchOccurrence > 1) {
            currentSearchOccurrence -= 1
        }
        view?.highlight(currentSearchText, currentSearchOccurrence)
        view?.setOccurrences(currentSearchOccurrence, totalSearchOccurrences)
    }

    private fun showError(errorViewType: ErrorViewType?) {
        when (errorViewType) {
            ErrorViewType.GENERIC -> view?.showNetworkGenericError()
            ErrorViewType.SERVER -> view?.showNetworkServerError()
            // A null type is rejected with NotImplementedError, and any other unlisted type shows
            // nothing.
            null -> throw NotImplementedError()
            else -> {}
        }
    }

    private fun showLanguages(event: Event) {
        // Only languages in which the first transcript resource is available
        val languages = languageService.languages
                .filter {
                    // Keeps a language only if the first transcript resource lists its value; with
                    // no transcript entry, the empty-list fallback filters out every language, and
                    // null resources throw.
                    event.resources!!
                            .get(TypeEventResource.TRANSCRIPT)
                            ?.firstOrNull()?.languages?.contains(it.value)
                            ?: emptyList<String>().contains(it.value)
                }
        view?.showLanguages(languages)
    }

    private fun setTranscriptFontSize() {
        configRepository.getTranscriptFontSize(object : ConfigRepository.GetTranscriptFontSize {

            override fun onGetTranscriptFontSizeSuccess(transcriptFontSize: Float?) {
                // Throws if the stored size arrives as null; -1 means none was saved, so the default applies.
                view?.setTranscriptFontSize(transcriptFontSize!!.takeIf { it != -1F } ?: DEFAULT_FONT_SIZE)
            }

            override fun onGetTranscriptFontSizeFailure() {
                view?.setTranscriptFontSize(DEFAULT_FONT_SIZE)
            }
        })
    }

    override fun onSuccess(event: Event) {
        Log.i("nv", "onSuccess Called")
        // Storing the loaded event makes later language reloads use its id and default resource
        // fields.
        this.event = event
        showTranscript(event)
        this.view?.hideLoading()
    }

    override fun onNotSuccess(errorBody: ResponseBody) {
        // string() consumes the response body, so it is read only this once, for the log.
        Log.e("nv", "Request Not Success. Error Body: " + errorBody.string())
        view?.hideLoading()
        view?.showNetworkServerError()
    }

    override fun onFailure(t: Throwable) {
        Log.e("nv", "Request Failure. Exception : " + t.message)
        view?.hideLoading()
        view?.showNetworkGenericError()
    }
}
