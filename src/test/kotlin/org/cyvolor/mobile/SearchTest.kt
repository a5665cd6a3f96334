/*
 * Tests of the Search screen, plus openSearch, which ResultsTest also uses. openSearch starts Home
 * with a Session built from a token, taps the toolbar's search item once it is visible, and builds
 * SearchActivity from the intent Home started, returning its controller and toolbar SearchView.
 * The test types into that box to drive suggestions, the filters dialog and lifecycle changes.
 * Each Results intent is read through nextResults, which also checks where the intent goes.
 */
package org.cyvolor.mobile

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.cyvolor.mobile.service.Filter
import org.cyvolor.mobile.service.Session
import org.cyvolor.mobile.ui.result.FilterView
import org.cyvolor.mobile.ui.result.ResultsActivity
import org.cyvolor.mobile.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Opens Search from Home's search item; returns its controller with its search box. */
fun openSearch(token: String = Backend.session().token): Pair<ActivityController<SearchActivity>, SearchView> {
    // The session is built from the token alone, so callers can pass a token obtained before the
    // backend is made to fail.
    val home = startHome(Session(token, 0)).get()
    val menu = home.findViewById<Toolbar>(R.id.lytToolbar).menu
    waitUntil { menu.findItem(R.id.search)?.isVisible == true }
    menu.performIdentifierAction(R.id.search, 0)
    val controller = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    return controller to controller.get().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuSearchview).actionView as SearchView
}

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun backend() {
        Backend.stub
    }

    /**
     * Consumes the next started intent and fails unless it targets ResultsActivity.
     */
    private fun nextResults(search: SearchActivity): Intent = shadowOf(search).nextStartedActivity.also {
        assertEquals(ResultsActivity::class.java.name, it.component!!.className)
    }

    @Test
    fun suggestionsAndFiltersOpenResults() {
        val (controller, box) = openSearch()
        val search = controller.get()
        // Passing false leaves the query unsubmitted, so only suggestions are fetched.
        box.setQuery("medit", false)
        val list = search.findViewById<RecyclerView>(R.id.suggestions)
        waitUntil { list.childCount > 0 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val texts = rows.map { it.findViewById<TextView>(R.id.txtText).text as Spanned }
        val workshop = texts.first { it.toString() == "Morning Meditation Workshop" }
        // Exactly one highlight is expected. "medit" begins at index 8 of "Morning Meditation
        // Workshop", right after "Morning ", and the span ends five characters later, at 13.
        val mark = workshop.getSpans(0, workshop.length, ForegroundColorSpan::class.java).single()
        assertEquals(8 to 13, workshop.getSpanStart(mark) to workshop.getSpanEnd(mark))

        // The suggestion's icon copies its text into the box without opening Results. Tapping the
        // row itself opens Results with the media type "all".
        rows[1].findViewById<View>(R.id.imgSuggestion).performClick()
        assertEquals(texts[1].toString(), box.query.toString())
        rows[0].performClick()
        nextResults(search).run {
            assertEquals(texts[0].toString(), getStringExtra("query"))
            assertEquals("all", getStringExtra("media_type"))
        }
        box.setQuery("harbour", true)
        assertEquals("harbour", nextResults(search).getStringExtra("query"))

        // The filter button is found by its tag inside the SearchView's first child. It is
        // disabled until filters are available, hence the wait.
        val button = (box.getChildAt(0) as LinearLayout).findViewWithTag<View>("imgCustomFilter")
        waitUntil { button.isEnabled }
        button.performClick()
        waitUntil { search.supportFragmentManager.findFragmentByTag("filters_dialog")?.view != null }
        val dialog = search.supportFragmentManager.findFragmentByTag("filters_dialog") as DialogFragment
        val views = dialog.requireView().findViewById<LinearLayout>(R.id.lilContainer).let { c -> (0 until c.childCount).map { c.getChildAt(it) as FilterView } }
        // The filter names are compared as sorted lists, and only "type" has a fixed place at the
        // top.
        assertEquals(listOf("type", "countries", "durations", "subtitle_languages", "transcript_languages").sorted(), views.map { it.filter }.sorted())
        assertEquals("type", views[0].filter)
        val countries = views.first { it.filter == "countries" }.findViewById<Spinner>(R.id.spnSelect)
        // Position 0 is the "all" entry, so selecting 1 picks the first real country and, in the
        // type view, video.
        assertEquals("all", (countries.getItemAtPosition(0) as Filter).id)
        countries.setSelection(1)
        views[0].findViewById<Spinner>(R.id.spnSelect).setSelection(1)
        dialog.requireView().findViewById<View>(R.id.btnOk).performClick()
        nextResults(search).run {
            assertEquals("harbour", getStringExtra("query"))
            assertEquals("video", getStringExtra("media_type"))
            // The country choice travels in applied_filters, while the media type travels as its
            // own extra.
            val applied = getSerializableExtra("applied_filters") as Map<*, *>
            assertEquals((countries.getItemAtPosition(1) as Filter).id, applied["countries"])
        }
        // Back from Results while offline, the rebuilt filter button opens the filters already known
        controller.pause().stop()
        // Only start and resume run while the backend is unreachable, so the filters loaded
        // earlier are all the button has to work with.
        Backend.unreachable { controller.start().resume() }
        assertTrue((box.getChildAt(0) as LinearLayout).findViewWithTag<View>("imgCustomFilter").isEnabled)
    }
}
