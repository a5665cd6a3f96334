/*
 * Robolectric tests of the transcript view of DetailEventActivity, opened the way the results list
 * opens a transcript hit of event 1 for the query "lago". Each test logs a fresh account in on the
 * stub backend and waits for the transcript text before checking the screen. The first test covers
 * searching, sharing a selection, switching language and keeping that choice across recreation.
 * The second checks the language selector when no filter is given, and the third checks that the
 * zoom level carries over to the next opening.
 */
package org.cyvolor.mobile

import android.content.Intent
import android.text.Selection
import android.text.Spannable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.SearchView
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import java.util.Locale
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenu

@RunWith(RobolectricTestRunner::class)
class TranscriptTest {

    @Before
    fun backend() {
        // Touching Backend runs its initializer, which starts the stub and sets the backend URL
        // property before the activity creates any service.
        Backend.stub
    }

    /** Opens a transcript hit of event 1 the way Results does, with the query "lago". */
    private fun openFromResults(token: String, filters: Map<String, String>?): ActivityController<DetailEventActivity> {
        val hit = listedEvent(token, 1, "lago", "TRANSCRIPT")
        return detailController { DetailEventActivity.startTranscript(it, hit, token, filters, "lago") }
    }

    private val DetailEventActivity.transcript get() = findViewById<TextView>(R.id.txtTranscript)

    /**
     * Converts pixels back to sp, so 18sp at a scaledDensity of 2 is 36px and reads as 18.
     */
    private val DetailEventActivity.fontSize get() = transcript.textSize / resources.displayMetrics.scaledDensity

    @Test
    fun transcriptShowsTheFiltersLanguageSearchesSharesAndChangesLanguage() {
        val token = Backend.session().token
        // The Spanish transcript-language filter is given under both names that the stub's search
        // accepts.
        val controller = openFromResults(token, mapOf("transcript_languages" to "es", "transcriptLanguages" to "es"))
        val detail = controller.get()
        settleUntil { detail.findViewById<TextView>(R.id.txtTranscript)?.text?.startsWith("Buenas noches") == true }
        val count = detail.findViewById<TextView>(R.id.txtResultCount)
        // The screen opened with the query "lago", and the counter reads current/total matches for
        // it.
        assertEquals("1/1", count.text.toString())
        // The count updates without submitting, because the query text change alone drives it.
        detail.findViewById<SearchView>(R.id.svTranscript).setQuery("está", false)
        assertEquals("1/3", count.text.toString())
        // From 1/3, three clicks go to 2, then 3, then stay at 3, so next does not wrap.
        repeat(3) { detail.findViewById<View>(R.id.imgNext).performClick() }
        assertEquals("3/3", count.text.toString())
        detail.findViewById<View>(R.id.imgPrev).performClick()
        assertEquals("2/3", count.text.toString())

        detail.transcript.requestFocus()
        // Selects the 13 characters of "Buenas noches".
        Selection.setSelection(detail.transcript.text as Spannable, 0, 13)
        val selectionMenu = RoboMenu(detail)
        // The selection callback is driven directly with a RoboMenu, and item 0 is the share
        // action.
        detail.transcript.customSelectionActionModeCallback.run {
            onPrepareActionMode(null, selectionMenu)
            onActionItemClicked(null, selectionMenu.getItem(0))
        }
        // The share goes through a chooser, whose EXTRA_INTENT holds the send intent.
        val send = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("From Equinox Gathering at the Lakeside Hall:\n\"Buenas noches\"\n" +
            "https://www.transcripts.example/event/1?dr_type=TRANSCRIPT&dr_id=1011&dr_lang=es", send.getStringExtra(Intent.EXTRA_TEXT))

        // Closing the search shows the language selector; touched, it lists the transcript's languages
        val search = detail.findViewById<Toolbar>(R.id.transcriptToolbar)
        (0 until search.childCount).map(search::getChildAt).first { it is ImageButton }.performClick()
        val language = detail.findViewById<MaterialBetterSpinner>(R.id.spnLanguage)
        assertEquals("Spanish", language.text.toString())
        language.requestFocus()
        // Focusing the selector starts loading the languages, which arrive asynchronously.
        waitUntil { language.adapter.count == 3 }
        assertEquals(listOf("English", "Spanish", "French"), (0 until 3).map { language.adapter.getItem(it).toString() })
        // Position 0 is English in the list checked above.
        language.onItemClickListener.onItemClick(null, null, 0, 0)
        waitUntil { detail.transcript.text.startsWith("Good evening") }

        // The language picked stays picked when the screen is recreated (rotation)
        val rotated = controller.recreate().get()
        settleUntil { rotated.findViewById<TextView>(R.id.txtTranscript)?.text?.startsWith("Good evening") == true }
        assertEquals("English", rotated.findViewById<MaterialBetterSpinner>(R.id.spnLanguage).text.toString())
    }

    @Test
    fun withNoLanguageChosenTheSelectorNamesTheLanguageOfTheText() {
        val locale = Locale.getDefault()
        // The default locale is switched to Spanish and restored in finally, so other tests in the
        // same JVM keep the original locale.
        Locale.setDefault(Locale("es"))
        try {
            val detail = openFromResults(Backend.session().token, null).get()
            settleUntil { detail.findViewById<TextView>(R.id.txtTranscript)?.text?.startsWith("Buenas noches") == true }
            assertEquals("Spanish", detail.findViewById<MaterialBetterSpinner>(R.id.spnLanguage).text.toString())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun zoomIsRememberedWhenTheTranscriptOpensAgain() {
        val token = Backend.session().token
        val first = openFromResults(token, null).get()
        // The transcript opens at 18sp, zoom in adds 2sp to reach 20, and the second opening must
        // start at 20, so the size outlives the first activity.
        settleUntil { first.findViewById<TextView>(R.id.txtTranscript) != null && Math.abs(first.fontSize - 18f) < 0.01f }
        first.tap(R.id.mnuZoomIn)
        assertEquals(20f, first.fontSize, 0.01f)
        val again = openFromResults(token, null).get()
        settleUntil { again.findViewById<TextView>(R.id.txtTranscript) != null && Math.abs(again.fontSize - 20f) < 0.01f }
        again.tap(R.id.mnuZoomOut)
        assertEquals(18f, again.fontSize, 0.01f)
    }
}
