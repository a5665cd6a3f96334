/*
 * Robolectric tests that drive the Profile tab of Home. profile() opens Home with a backend
 * session and selects the tab, click() taps one profile button, and each test builds the activity
 * named by the returned intent to check that screen. click() and profile() idle the main looper so
 * that posted work runs before anything is read, while waitUntil polls for work that finishes
 * later. dialogText() reads dialogs as "title|message", and ShadowAlertDialog.reset() between
 * steps keeps an older dialog from being read as a new one. The locale, the online state and
 * Backend.stub.failing are each restored after a test changes them.
 */
package org.cyvolor.mobile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import java.util.Locale
import org.cyvolor.mobile.service.event.MinEventData
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.favorites.FavoritesActivity
import org.cyvolor.mobile.ui.home.HomeActivity
import org.cyvolor.mobile.ui.home.profile.notificationsettings.NotificationSettingsActivity
import org.cyvolor.mobile.ui.home.profile.profilesettings.ProfileSettingsActivity
import org.cyvolor.mobile.ui.splash.SplashActivity
import org.cyvolor.mobile.utils.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * The default locale is captured before each test so restoreLocale can put it back, which
     * keeps a language saved here from carrying into later tests.
     */
    private val locale = Locale.getDefault()

    @Before
    fun backend() {
        // Evaluating Backend.stub makes sure it exists before each test starts; the value itself
        // is not used.
        Backend.stub
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /** Opens Home the way the app does and selects the Profile tab. */
    private fun profile(): HomeActivity {
        val home = startHome(Backend.session()).get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.mnuProfile
        // Selecting the bottom-navigation item only posts the tab change, so the looper is idled
        // before callers look up the Profile buttons.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /**
     * Returns the activity the click started, or null when it started none, as when an offline
     * dialog appears instead. Reading nextStartedActivity consumes that intent, so a later call
     * does not return it again.
     */
    private fun click(activity: Activity, id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Gives a value only while the latest dialog is showing, so a dismissed dialog reads as null.
     * An untitled dialog gives an empty title part, such as "|" followed by the no-internet text.
     */
    private fun dialogText() = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
        ?.let { shadowOf(it).title.toString() + "|" + shadowOf(it).message }

    /**
     * Builds the screen and blocks until its loading view is gone, after the flags have loaded or
     * the load has failed, so callers read settled switches.
     */
    private fun notificationSettings(intent: Intent): NotificationSettingsActivity =
        Robolectric.buildActivity(NotificationSettingsActivity::class.java, intent).setup().get().also { screen ->
            waitUntil { screen.findViewById<View>(R.id.lytLoadingView).visibility == View.GONE }
        }

    /**
     * The order is fixed as new features, news, recently added, so lists such as [true, false,
     * true] compare position by position.
     */
    private fun switches(screen: Activity) = listOf(R.id.swtNewFeatures, R.id.swtNews, R.id.swtRecentlyAdded)
        .map { screen.findViewById<CompoundButton>(it).isChecked }

    @Test
    fun myProfileSavesTheLanguageAndRestartsTheApp() {
        val intent = click(profile(), R.id.btnProfile)!!
        assertEquals(ProfileSettingsActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(ProfileSettingsActivity::class.java, intent).setup().get()
        val spinner = screen.findViewById<MaterialBetterSpinner>(R.id.spnLanguage)
        waitUntil { spinner.text.toString() == "English" } // the account's, fetched with nothing cached
        // The four languages must come in this order, because the tap below picks position 1,
        // which is Spanish and is saved as "es".
        assertEquals(listOf("English", "Spanish", "French", "German"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })
        // Calling the listener directly acts as a tap on row 1 without opening the dropdown.
        spinner.onItemClickListener.onItemClick(null, spinner, 1, 1L)
        val restart = click(screen, R.id.btnSave)!!
        // The restart intent is resolved through the package manager, so the check holds however
        // the intent addresses the splash screen.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(restart, 0)!!.activityInfo.name)
        assertEquals("es", app.getSharedPreferences("settings", 0).getString("language", null))
        assertTrue(screen.isFinishing)
        // On a device with nothing cached, the account's language comes from the backend
        app.getSharedPreferences("profile_settings", 0).edit().clear().commit()
        val again = Robolectric.buildActivity(ProfileSettingsActivity::class.java, intent).setup().get()
        // With the cache cleared, seeing Spanish shows that the save reached the backend and was
        // not only written to local preferences.
        waitUntil { again.findViewById<TextView>(R.id.spnLanguage).text.toString() == "Spanish" }
    }

    @Test
    fun notificationSettingsShowAndSaveTheUsersFlags() {
        val intent = click(profile(), R.id.btnNotificationSettings)!!
        val screen = notificationSettings(intent)
        // The stubbed account starts with all three flags on.
        assertEquals(listOf(true, true, true), switches(screen))
        screen.findViewById<CompoundButton>(R.id.swtNews).isChecked = false
        // Save starts no activity, so the returned intent is ignored. The outcome shows up as a
        // dialog.
        click(screen, R.id.btnSave)
        waitUntil { dialogText() != null }
        assertEquals(app.getString(R.string.settings_savesuccess_title) + "|" + app.getString(R.string.settings_savesuccess_message), dialogText())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.lytLoadingView).visibility)
        // A fresh screen fetches the flags again, so the news flag must come back off.
        assertEquals(listOf(true, false, true), switches(notificationSettings(intent)))
    }

    @Test
    fun donationsHandTheDonationPageToAndroid() {
        // Donations leave the app through an ACTION_VIEW intent carrying the donation page, for
        // Android to hand to a browser.
        val page = click(profile(), R.id.btnDonations)!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.charity.example/donations/35492/", page.dataString)
    }

    /** Taps the favourite star of a detail screen, waits for its snackbar and returns the result it hands back. */
    private fun toggleFavourite(intent: Intent, snackbar: Int): Pair<Int, Intent?> {
        val detail = Robolectric.buildActivity(DetailEventActivity::class.java, intent).setup().get()
        val menu = detail.findViewById<Toolbar>(R.id.lytToolbar).menu
        // The tap comes only after the item exists and is enabled, because a tap before then would
        // toggle nothing.
        waitUntil { menu.findItem(R.id.mnuFavorite)?.isEnabled == true }
        menu.performIdentifierAction(R.id.mnuFavorite, 0)
        // The wait covers both the result and the snackbar, so the returned code belongs to this
        // toggle.
        waitUntil { shadowOf(detail).resultIntent != null && detail.shows(snackbar) }
        // Returns the pair as (resultCode, resultIntent), so the caller can pass the same result
        // on to the favourites screen.
        return shadowOf(detail).resultCode to shadowOf(detail).resultIntent
    }

    @Test
    fun favouritesListTheStoredEventsAndFollowARemoval() {
        val intent = click(profile(), R.id.btnFavourites)!!
        val empty = Robolectric.buildActivity(FavoritesActivity::class.java, intent).setup().get()
        waitUntil { empty.findViewById<View>(R.id.txtNoEventsToShow).visibility == View.VISIBLE }
        // The empty favourites screen serves only as the context that starts the detail. The token
        // comes from the intent that Profile built.
        DetailEventActivity.start(empty, intent.getStringExtra("token")!!, MinEventData(1, 1011, "video", "en"))
        assertEquals(DetailEventActivity.RC_FAVORITE_ADDED, toggleFavourite(shadowOf(empty).nextStartedActivity, R.string.event_was_added_to_favorites).first)
        // A new favourites screen reads the store again and must list the one event just added.
        val screen = Robolectric.buildActivity(FavoritesActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rclEventContainer)
        // The wait covers both the adapter count and a laid-out child, so row 0 can be clicked.
        waitUntil { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.txtNoEventsToShow).visibility)
        list.getChildAt(0).performClick()
        // The row opens the detail for a result, so the request is taken together with its intent,
        // for passing the result back.
        val detail = shadowOf(screen).nextStartedActivityForResult
        val (code, data) = toggleFavourite(detail.intent, R.string.event_was_removed_from_favorites)
        assertEquals(DetailEventActivity.RC_FAVORITE_REMOVED, code)
        // The detail's result is delivered the way Android would deliver it. The screen must then
        // drop the removed event and show the empty text.
        shadowOf(screen).receiveResult(detail.intent, code, data)
        waitUntil { screen.findViewById<View>(R.id.txtNoEventsToShow).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun booksOpenTheBundledPageWhoseLinksWebViewActivityRoutes() {
        val intent = click(profile(), R.id.btnBooks)!!
        // Books open a bundled asset page inside WebViewActivity rather than in a browser.
        assertEquals("file:///android_asset/books/general_books/index.html", intent.getStringExtra(WebViewActivity.CONTENT))
        val books = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = books.findViewById<WebView>(R.id.webview)
        assertEquals("file:///android_asset/books/general_books/index.html", shadowOf(web).lastLoadedUrl)
        // follow asks the screen's WebViewClient about a link. True means the client handled the
        // link by starting an activity, and follow returns that activity's intent.
        fun follow(url: String): Intent {
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request(url)))
            return shadowOf(books).nextStartedActivity
        }
        // An outside link goes to Android as ACTION_VIEW with the same URL.
        val outside = follow("https://www.books.example/catalogue")
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals("https://www.books.example/catalogue", outside.dataString)
        // An asset link opens in another WebViewActivity that carries the page in its CONTENT
        // extra.
        val inside = follow("file:///android_asset/books/song_book/index.html")
        assertEquals(WebViewActivity::class.java.name, inside.component!!.className)
        assertEquals("file:///android_asset/books/song_book/index.html", inside.getStringExtra(WebViewActivity.CONTENT))
    }

    @Test
    fun offlineAndServerErrorsShowTheirDialogs() {
        val home = profile()
        val noInternet = "|" + app.getString(R.string.no_internet_error)
        // Going offline is undone in finally, so a failed assertion does not leave later tests
        // offline.
        setOnline(false)
        try {
            // Each of these three buttons checks connectivity first. Offline, it starts no
            // activity and shows the untitled no-internet dialog.
            for (button in listOf(R.id.btnProfile, R.id.btnNotificationSettings, R.id.btnDonations)) {
                // The reset comes before each button, so the previous button's dialog is not read
                // again.
                ShadowAlertDialog.reset()
                assertNull(click(home, button))
                assertEquals(noInternet, dialogText())
            }
        } finally {
            setOnline(true)
        }
        // Both intents are collected while the backend still works, so only the screens' own
        // requests meet the failure.
        val intent = click(home, R.id.btnNotificationSettings)!!
        val myProfile = click(home, R.id.btnProfile)!!
        val error = "Error|" + app.getString(R.string.genericerror_message)
        // A failing stub makes the screens show a dialog titled "Error" with the generic message.
        // The flag is cleared in finally.
        Backend.stub.failing = true
        try {
            ShadowAlertDialog.reset()
            // The failed flag fetch must show the dialog by itself, and notificationSettings still
            // returns because the loading view is hidden after the failure.
            val screen = notificationSettings(intent)
            assertEquals(error, dialogText())
            ShadowAlertDialog.reset()
            // Saving against the failing backend shows the same dialog and hides the loading view
            // again.
            click(screen, R.id.btnSave)
            waitUntil { dialogText() != null }
            assertEquals(error, dialogText())
            assertEquals(View.GONE, screen.findViewById<View>(R.id.lytLoadingView).visibility)
            // My profile with nothing cached: the details fail, and Save without a language shows the field's error
            ShadowAlertDialog.reset()
            val profile = Robolectric.buildActivity(ProfileSettingsActivity::class.java, myProfile).setup().get()
            waitUntil { dialogText() != null }
            assertEquals(error, dialogText())
            // With no language loaded, Save starts nothing and marks the spinner with the
            // required-field error.
            assertNull(click(profile, R.id.btnSave))
            assertEquals(app.getString(R.string.error_required_field), profile.findViewById<MaterialBetterSpinner>(R.id.spnLanguage).error.toString())
        } finally {
            Backend.stub.failing = false
        }
    }

    /**
     * A minimal request for shouldOverrideUrlLoading: a main-frame GET with a gesture and no
     * headers, so that only the URL differs between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
