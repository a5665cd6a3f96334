/*
 * Robolectric tests of the Results screen, reached the way a user reaches it. openSearch opens
 * Search from Home, a query is submitted, and ResultsActivity is built from the intent that Search
 * started. The controller field keeps that activity's ActivityController, so tests can pause,
 * resume or recreate the screen. events() reads the adapter's nullable list, and every wait here
 * treats a list whose last entry is null as still loading. Backend failures are switched on only
 * inside try/finally or Backend.unreachable, so later tests get a working backend.
 */
package org.cyvolor.mobile

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.misc.EventAdapter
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

@RunWith(RobolectricTestRunner::class)
class ResultsTest {

    @Before
    fun backend() {
        Backend.stub
    }

    /**
     * Each results() call sets this and each new call replaces it. Tests use it for lifecycle
     * changes and recreation.
     */
    private lateinit var controller: ActivityController<ResultsActivity>

    /** Submits query on Search and opens the Results screen it starts (kept in controller); returns both. */
    private fun results(query: String, wait: Boolean = true, token: String = Backend.session().token): Pair<SearchActivity, ResultsActivity> {
        val (searchController, box) = openSearch(token)
        val search = searchController.get()
        // Passing true submits the query, so Search starts Results. That intent is taken from the
        // shadow and built with setup().
        box.setQuery(query, true)
        controller = Robolectric.buildActivity(ResultsActivity::class.java, shadowOf(search).nextStartedActivity).setup()
        val results = controller.get()
        // Unless wait is false, this blocks until at least one event has loaded and the last entry
        // is not null.
        if (wait) waitUntil { events(results).run { isNotEmpty() && last() != null } }
        return search to results
    }

    private fun events(results: ResultsActivity) = (results.findViewById<RecyclerView>(R.id.rclEvents).adapter as EventAdapter).events

    private fun clickRow(results: ResultsActivity): Intent {
        // Row 0 may have been scrolled away, so the list scrolls back and waits for the row to be
        // bound before the click.
        val list = results.findViewById<RecyclerView>(R.id.rclEvents).apply { scrollToPosition(0) }
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return shadowOf(results).nextStartedActivity.also { assertEquals(DetailEventActivity::class.java.name, it.component!!.className) }
    }

    @Test
    fun resultsPageTabsFiltersOpenAndClear() {
        val (search, results) = results("meditation")
        // The first page holds 12 events. Scrolling to index 11 loads the next page, which brings
        // this stubbed query to 16.
        assertEquals(12, events(results).size)
        val list = results.findViewById<RecyclerView>(R.id.rclEvents)
        list.scrollToPosition(11)
        waitUntil { events(results).run { size > 12 && last() != null } }
        assertEquals(16, events(results).size)
        assertEquals(events(results)[0], clickRow(results).getSerializableExtra(DetailEventActivity.EVENT))

        // Tab 3 is the transcript tab. Rows then carry text, and they open the detail with the
        // query and the transcript flag.
        results.findViewById<TabLayout>(R.id.tblMediaType).getTabAt(3)!!.select()
        waitUntil { events(results).run { isNotEmpty() && all { it?.text != null } } }
        clickRow(results).run {
            assertEquals("meditation", getStringExtra(DetailEventActivity.QUERY))
            assertTrue(getBooleanExtra("IS_FOR_TRANSCRIPT", false))
            assertEquals("transcript", (getSerializableExtra(DetailEventActivity.EVENT) as Event).defaultResourceType)
        }

        val item = results.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.filters)
        waitUntil { item.isEnabled }
        // The filter icon starts as the plain drawable and switches to ic_filter_applied once
        // filters have been applied.
        assertEquals(R.drawable.sel_ic_filers, shadowOf(item.icon).createdFromResId)
        results.onOptionsItemSelected(item)
        waitUntil { results.supportFragmentManager.findFragmentByTag("filters_dialog")?.view != null }
        val dialog = results.supportFragmentManager.findFragmentByTag("filters_dialog") as DialogFragment
        val container = dialog.requireView().findViewById<LinearLayout>(R.id.lilContainer)
        val country = events(results).last()!!.country
        val views = (0 until container.childCount).map { container.getChildAt(it) as FilterView }
        // The chosen country is the last loaded event's country, so at least one event is known to
        // match.
        views.first { it.filter == "countries" }.select(country!!)
        // Leaving the app and coming back keeps the choices not yet applied
        controller.pause().stop().start().resume()
        // The views were read before the lifecycle round, so checking the same view shows that the
        // pending choice survived it.
        assertEquals(country, views.first { it.filter == "countries" }.getFilter().option)
        views.first { it.filter == "type" }.selectDefault() // All
        // Pressing OK applies both filters. The screen reloads, resets the tab to position 0, and
        // lists events of the chosen country of more than one resource type.
        dialog.requireView().findViewById<View>(R.id.btnOk).performClick()
        waitUntil { events(results).run { isNotEmpty() && last() != null && all { it!!.country == country } } }
        assertEquals(R.drawable.ic_filter_applied, shadowOf(item.icon).createdFromResId)
        assertEquals(0, results.findViewById<TabLayout>(R.id.tblMediaType).selectedTabPosition)
        assertTrue(events(results).any { it!!.defaultResourceType != "transcript" })

        // Recreated (rotation), the screen keeps the applied filters
        val rotated = controller.recreate().get()
        // Recreation gives a new activity, so the menu is looked up again, and the wait lasts
        // until its filter icon shows the applied state.
        waitUntil { rotated.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.filters)?.icon?.let { shadowOf(it).createdFromResId } == R.drawable.ic_filter_applied }

        // Clear finishes Results. Its result code is handed to Search, which must then empty its
        // box and its suggestions.
        rotated.onOptionsItemSelected(rotated.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.clear))
        assertTrue(rotated.isFinishing)
        shadowOf(search).receiveResult(rotated.intent, shadowOf(rotated).resultCode, null)
        assertEquals("", (search.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menuSearchview).actionView as SearchView).query.toString())
        assertEquals(0, search.findViewById<RecyclerView>(R.id.suggestions).adapter!!.itemCount)
    }

    @Test
    fun nothingMatchingShowsTheEmptyText() {
        // Nothing matches this query, so wait is false, because no event would ever load.
        val (_, results) = results("zzzz", wait = false)
        val empty = results.findViewById<TextView>(R.id.txtNoEventsToShow)
        waitUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, results.findViewById<View>(R.id.rclEvents).visibility)
    }

    @Test
    fun serverAndTransportFailuresShowTheirErrors() {
        // The token is fetched before the backend fails, because results() would otherwise call
        // Backend.session() for its default argument while the backend is failing.
        val token = Backend.session().token
        val message = { r: ResultsActivity -> r.findViewById<TextView>(R.id.txtMessage).text.toString() }
        Backend.stub.failing = true
        try {
            val (_, results) = results("meditation", false, token)
            waitUntil { results.findViewById<View>(R.id.networkInformationContainer).visibility == View.VISIBLE }
            assertEquals(app.getString(R.string.server_error_has_occurs), message(results))
        } finally {
            Backend.stub.failing = false
        }
        lateinit var results: ResultsActivity
        // The screen is opened and waited for inside the block, so its request meets the
        // unreachable backend.
        Backend.unreachable {
            results = results("meditation", false, token).second
            waitUntil { results.findViewById<View>(R.id.networkInformationContainer).visibility == View.VISIBLE }
        }
        assertEquals(app.getString(R.string.no_internet_error), message(results))
        // Once the block ends, the backend can be reached again, so Retry must load events and
        // hide the error container.
        results.findViewById<View>(R.id.btnRetry).performClick()
        waitUntil { events(results).run { isNotEmpty() && last() != null } }
        assertEquals(View.GONE, results.findViewById<View>(R.id.networkInformationContainer).visibility)
    }
}
