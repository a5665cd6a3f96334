/*
 * Tests of how the app starts. launch() resolves the launcher intent or a browsable link through
 * the package manager, checks that it lands on SplashActivity, and returns the first screen the
 * splash starts. Tests vary what is stored beforehand, such as a session saved through
 * storeSession, and check the target and extras of that intent. The update test feeds
 * SplashPresenter a hand-made status, and the last test checks the inputs that
 * IntentResolver.resolve rejects.
 */
package org.cyvolor.mobile

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.service.MessageType
import org.cyvolor.mobile.service.UpdateService
import org.cyvolor.mobile.service.UpdateStatus
import org.cyvolor.mobile.service.WelcomeMessage
import org.cyvolor.mobile.service.event.MinEventData
import org.cyvolor.mobile.ui.deeplink.IntentResolver
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.home.HomeActivity
import org.cyvolor.mobile.ui.login.LoginActivity
import org.cyvolor.mobile.ui.splash.SplashActivity
import org.cyvolor.mobile.ui.splash.SplashPresenter
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.objectMapper
import org.cyvolor.mobile.utils.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun backend() {
        Backend.stub
    }

    /** Starts the activity that Android picks for the launcher or for a link; returns the screen it opens. */
    private fun launch(data: Uri? = null): Intent {
        // Without data this is the app's launcher intent. With data it is a browsable ACTION_VIEW,
        // as a browser sends for a link.
        val intent = if (data == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent(Intent.ACTION_VIEW, data).addCategory(Intent.CATEGORY_BROWSABLE)
        // Both kinds of intent must resolve to the splash screen.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(SplashActivity::class.java.name, target)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        var next: Intent? = null
        // The intent is kept inside the wait, because nextStartedActivity removes it and a second
        // read would return null.
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    @Test
    fun withoutSessionTheLauncherOpensLogin() {
        // Without a stored session, the launcher leads to Login.
        assertEquals(LoginActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun withSessionTheLauncherOpensHomeWithTheUnreadCount() {
        val session = Backend.session()
        storeSession(session)
        val home = launch()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // The unread count travels as a string extra, so it is compared with the session's number
        // converted by toString.
        assertEquals(session.unreadNotifications.toString(), home.getStringExtra("unread_notifications"))
        assertEquals(session.token, home.getStringExtra("token"))
    }

    @Test
    fun anUpdateTheCheckReportsShowsItsDialogBeforeHome() {
        val session = Backend.session()
        // The activity is only created, and a separate presenter is attached, so the test can
        // supply the update status itself.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        val presenter = SplashPresenter(UpdateService, AuthRepository(PreferenceHelper.defaultPrefs(app), objectMapper))
        presenter.attachView(splash)
        fun update(type: MessageType, message: String): AlertDialog {
            // Each call hands the presenter a status of the given type and checks that the newest
            // dialog shows its message.
            presenter.onGetUpdateStatusSuccess(WelcomeMessage(UpdateStatus(51, type, "https://store.example/app", message)), session)
            return (ShadowDialog.getLatestDialog() as AlertDialog).also { assertEquals(message, it.findViewById<TextView>(android.R.id.message)!!.text.toString()) }
        }
        // A forced update shows its dialog and must not go on to another screen.
        update(MessageType.FORCE, "Please update to go on")
        assertNull(shadowOf(splash).nextStartedActivity)
        // For a suggested update, the negative button goes on, and once the looper is idle the
        // splash has started Home.
        update(MessageType.SUGGESTED, "A new version is out").getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun deepLinksOpenTheirScreens() {
        storeSession(Backend.session())
        // A link with all three dr_ parameters opens the detail, and the detail receives
        // MinEventData built from the link's numbers and parameters.
        val event = launch(Uri.parse("https://www.eventportal.example/event/3?dr_id=3&dr_type=video&dr_lang=en"))
        assertEquals(DetailEventActivity::class.java.name, event.component!!.className)
        assertEquals(MinEventData(3, 3, "video", "en"), event.getSerializableExtra("MIN_EVENT_DATA"))
        val books = launch(Uri.parse("https://www.eventportal.example/books"))
        assertEquals("file:///android_asset/books/general_books/index.html", books.getStringExtra(WebViewActivity.CONTENT))
        val song = launch(Uri.parse("https://www.eventportal.example/song/4?st=Hymn"))
        assertEquals("file:///android_asset/books/song_book/index.html", song.getStringExtra(WebViewActivity.CONTENT))
        // A link missing dr_id and dr_lang cannot be turned into an event, so the app falls back
        // to Home.
        val malformed = launch(Uri.parse("https://www.eventportal.example/event/3?dr_type=video"))
        assertEquals(HomeActivity::class.java.name, malformed.component!!.className)
    }

    @Test
    fun linksTheResolverCannotReadGiveNull() {
        val books = Uri.parse("https://www.eventportal.example/books")
        // resolve gives null for an action other than VIEW, for no URI, for an event id that is
        // not a number and for a path it does not know.
        assertNull(IntentResolver.resolve("android.intent.action.SEND", books))
        assertNull(IntentResolver.resolve("android.intent.action.VIEW", null))
        assertNull(IntentResolver.resolve("android.intent.action.VIEW", Uri.parse("https://www.eventportal.example/event/abc")))
        assertNull(IntentResolver.resolve("android.intent.action.VIEW", Uri.parse("https://www.eventportal.example/news/3")))
    }
}
