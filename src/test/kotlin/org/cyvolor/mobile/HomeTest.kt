/*
 * Tests Home's content tabs, error views, bottom navigation, donation alert and kept fragments.
 * Each test gets its activity from startHome, and reads each tab's list with page(i), which asks
 * the pager adapter for that page's RecyclerView. events() exposes the EventAdapter's list, in
 * which these tests treat a null last entry as the loading row. Rows can be inspected only once
 * they are laid out, hence the tall-screen qualifier and the waits before each marked(...) check.
 * Online state and stub failures are set per test and restored, with the stub's restored in
 * finally.
 */
package org.cyvolor.mobile

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.cyvolor.mobile.service.Session
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.home.HomeActivity
import org.cyvolor.mobile.ui.home.HomeFragment
import org.cyvolor.mobile.ui.home.profile.ProfileFragment
import org.cyvolor.mobile.ui.misc.EventAdapter
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.FavoritesRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp") // two event rows in view
class HomeTest {

    @Before
    fun backend() {
        Backend.stub
        // Turned back on before each test, because some tests switch connectivity off.
        setOnline(true)
    }

    /**
     * The default argument is evaluated on each call, so every start() without a session uses a
     * new Backend.session().
     */
    private fun start(session: Session = Backend.session()) = startHome(session).get()

    /**
     * instantiateItem is used to look up the page at position i, and the cast requires that page
     * to be the RecyclerView itself.
     */
    private fun HomeActivity.page(i: Int): RecyclerView =
        findViewById<ViewPager>(R.id.vpgContent).let { it.adapter!!.instantiateItem(it, i) as RecyclerView }

    private fun RecyclerView.events() = (adapter as EventAdapter).events

    /**
     * The !! needs the row laid out on screen, so callers wait for its view holder first.
     */
    private fun RecyclerView.marked(position: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imgFavoriteCorner).isVisible

    /**
     * Home counts as loaded once the Pujas page, index 1, has any entries.
     */
    private fun HomeActivity.loaded() = page(1).events().isNotEmpty()

    @Test
    fun homeShowsTodaysCategoriesMarksFavouritesPagesAndOpensTheDetail() {
        val session = Backend.session()
        val stub = homeEvents(session.token, limit = 100) // all pages at once
        val pujas = stub.pujas
        val favourites = FavoritesRepository(PreferenceHelper.defaultPrefs(app))
        favourites.saveEvent(pujas[1])
        // Waits until the stored favourite can be read back before Home starts and reads
        // favourites.
        waitUntil { favourites.getStoredEvents().isNotEmpty() }

        val home = start(session)
        // Also waits for row 1 to be laid out, so marked(1) below has a view holder.
        waitUntil { home.loaded() && home.page(1).findViewHolderForAdapterPosition(1) != null }
        val tabs = home.findViewById<TabLayout>(R.id.tblContentSection)
        assertEquals(listOf("Today", "Pujas", "Public programs", "Spontaneous"), (0..3).map { tabs.getTabAt(it)!!.text })
        listOf(stub.today, pujas, stub.publicPrograms, stub.recentlyAdded).forEachIndexed { i, events ->
            assertEquals(events.take(16).map { it.title }, home.page(i).events().map { it!!.title })
        }
        // pujas[1], saved before start, is marked, while pujas[0] is not.
        assertTrue(home.page(1).marked(1))
        assertFalse(home.page(1).marked(0))

        // The detail, where the first puja becomes a favourite; back on Home it is marked
        home.page(1).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row starts the detail for a result, so the intent is read from the for-result
        // record.
        val opened = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(pujas[0].title, (opened.getSerializableExtra(DetailEventActivity.EVENT) as Event).title)
        val detail = Robolectric.buildActivity(DetailEventActivity::class.java, opened).setup().get()
        // A local function re-reads the item on each call, because the menu can be rebuilt after
        // loading.
        fun favourite() = detail.findViewById<Toolbar>(R.id.lytToolbar).menu.findItem(R.id.mnuFavorite)
        waitUntil { favourite().isEnabled }
        // Calls the handler directly instead of going through the menu.
        detail.onOptionsItemSelected(favourite())
        waitUntil { shadowOf(detail).resultCode == DetailEventActivity.RC_FAVORITE_ADDED }
        // Hands the detail's result back to Home as if the detail had finished.
        shadowOf(home).receiveResult(opened, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        // ?.let makes a row that is not bound yet read as false instead of throwing.
        waitUntil { home.page(1).findViewHolderForAdapterPosition(0)?.let { home.page(1).marked(0) } == true }

        // Scrolling to the end of Pujas shows the loading row, then the next page in its place
        val rows = mutableListOf<String>()
        // Records each insertion as +start and each removal as -start, in the order the adapter
        // reports them.
        home.page(1).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { rows += "+$start" }
            override fun onItemRangeRemoved(start: Int, count: Int) { rows += "-$start" }
        })
        home.page(1).scrollBy(0, 1_000_000)
        // More than 16 entries and a non-null last entry means the next page has replaced the
        // loading row.
        waitUntil { home.page(1).events().let { it.size > 16 && it.last() != null } }
        // For example, the loading row is inserted at 16, removed from 16, and then the next page
        // is inserted from 16.
        assertEquals(listOf("+16", "-16", "+16"), rows.take(3))
        // After this next page the list equals the full pujas list fetched above.
        assertEquals(pujas.map { it.title }, home.page(1).events().map { it!!.title })
    }

    @Test
    fun connectionAndServerErrorsShowTheirViewsAndRetry() {
        setOnline(false)
        val home = start()
        waitUntil { home.findViewById<View>(R.id.ltyNoInternetConnectionError).isVisible }
        // While offline the search item stays hidden.
        assertFalse(home.findViewById<Toolbar>(R.id.lytToolbar).menu.findItem(R.id.search).isVisible)
        setOnline(true)
        home.findViewById<View>(R.id.btnNoInternetConnectionErrorRetry).performClick()
        waitUntil { home.loaded() }
        assertFalse(home.findViewById<View>(R.id.ltyNoInternetConnectionError).isVisible)

        val session = Backend.session()
        Backend.stub.failing = true
        // try is an expression here: it yields the started activity, and finally restores the stub
        // even if the wait fails.
        val failed = try {
            start(session).also { h -> waitUntil { h.findViewById<View>(R.id.lytServerError).isVisible } }
        } finally {
            Backend.stub.failing = false
        }
        failed.findViewById<View>(R.id.btnServerErrorRetry).performClick()
        waitUntil { failed.loaded() }
        assertFalse(failed.findViewById<View>(R.id.lytServerError).isVisible)

        // A next page that fails takes its loading row away; scrolling to the end again asks again
        val pujas = failed.page(1)
        waitUntil { pujas.findViewHolderForAdapterPosition(0) != null }
        // Set by the observer below when any range is removed, which is the loading row going
        // away.
        var removed = false
        pujas.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(start: Int, count: Int) { removed = true }
        })
        Backend.stub.failing = true
        try {
            pujas.scrollBy(0, 1_000_000)
            waitUntil { removed }
        } finally {
            Backend.stub.failing = false
        }
        // Moving away from the end first makes the following scroll reach the end anew, which is
        // what asks for the page again.
        pujas.scrollBy(0, -100)
        pujas.scrollBy(0, 1_000_000)
        waitUntil { pujas.events().let { it.size > 16 && it.last() != null } }
    }

    @Test
    fun bottomNavigationShowsTheUnreadBadgeAndTheOfflineIcon() {
        val session = Backend.session()
        val home = start(session)
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // The notifications badge shows the session's unread count.
        assertEquals(session.unreadNotifications, navigation.getBadge(R.id.mnuNotifications)!!.number)
        val errorIcon = home.findViewById<View>(R.id.errorIcon)
        assertFalse(errorIcon.isVisible)
        setOnline(false)
        // Home is told of the change through this broadcast. The icon's visibility follows the
        // state set just before it.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { errorIcon.isVisible }
        setOnline(true)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { !errorIcon.isVisible }
    }

    @Test
    fun theDonationAlertShowsThreeTimesAndItsButtonsWork() {
        val session = Backend.session()
        fun alertOf(home: HomeActivity) = home.findViewById<View>(R.id.crvDonateAlert)
        val first = start(session)
        waitUntil { alertOf(first).isVisible }
        first.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(alertOf(first).isVisible)
        // Cancelling only hides the alert and starts nothing.
        assertEquals(null, shadowOf(first).nextStartedActivity)

        val second = start(session)
        waitUntil { alertOf(second).isVisible }
        second.findViewById<View>(R.id.btnOk).performClick()
        assertFalse(alertOf(second).isVisible)
        // Confirming opens the donation page as an ACTION_VIEW intent.
        val page = shadowOf(second).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.charity.example/donations/35492/", page.dataString)

        val third = start(session)
        waitUntil { alertOf(third).isVisible }
        val fourth = start(session)
        waitUntil { fourth.loaded() }
        assertFalse(alertOf(fourth).isVisible)
    }

    @Test
    fun bottomNavigationTabsShowTheirPagesAndKeepTheirFragments() {
        // The controller is kept so the activity can be recreated at the end.
        val controller = startHome(Backend.session())
        var home = controller.get()
        // Taps a bottom navigation item, waits until the container's fragment has a view, and
        // returns that fragment.
        fun shown(tab: Int): Fragment {
            home.findViewById<View>(tab).performClick()
            waitUntil { home.supportFragmentManager.findFragmentById(R.id.frmContainer)?.view != null }
            return home.supportFragmentManager.findFragmentById(R.id.frmContainer)!!
        }
        fun Fragment.page() = requireView().findViewById<WebView>(R.id.webview)
        val homeTab = shown(R.id.mnuHome)
        assertTrue(homeTab is HomeFragment)

        val bulletin = shown(R.id.mnuNotifications).page()
        assertEquals("https://bulletin.example/index.html", shadowOf(bulletin).lastLoadedUrl)
        // Calls the page's WebViewClient directly, as a tapped link would, and the link must open
        // in WebViewActivity with the URL as CONTENT.
        shadowOf(bulletin).webViewClient.shouldOverrideUrlLoading(bulletin, "https://bulletin.example/2.html")
        val link = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, link.component!!.className)
        assertEquals("https://bulletin.example/2.html", link.getStringExtra(WebViewActivity.CONTENT))
        val linked = Robolectric.buildActivity(WebViewActivity::class.java, link).setup().get()
        // onPageFinished is called by hand, since Robolectric's WebView loads nothing. The loading
        // view must then be hidden.
        linked.findViewById<WebView>(R.id.webview).let { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        assertFalse(linked.findViewById<View>(R.id.lytLoadingView).isVisible)
        assertEquals("file:///android_asset/music/index.html", shadowOf(shown(R.id.mnuSongbook).page()).lastLoadedUrl)
        assertEquals("file:///android_asset/books/index.html", shadowOf(shown(R.id.mnuMantrabook).page()).lastLoadedUrl)
        val profile = shown(R.id.mnuProfile)
        assertTrue(profile is ProfileFragment)
        // assertSame: coming back to a tab gives the same fragment instance, not a new one.
        assertSame(homeTab, shown(R.id.mnuHome))
        // The Home tab must also finish loading again, with its search item visible.
        waitUntil { home.loaded() && home.findViewById<Toolbar>(R.id.lytToolbar).menu.findItem(R.id.search)?.isVisible == true }
        assertSame(profile, shown(R.id.mnuProfile))

        // Recreation must restore both the selected tab and the profile fragment in the container.
        home = controller.recreate().get()
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.frmContainer)?.view != null }
        assertEquals(R.id.mnuProfile, home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.frmContainer) is ProfileFragment)
    }
}
