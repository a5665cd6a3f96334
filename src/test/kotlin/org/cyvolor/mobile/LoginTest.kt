/*
 * Tests the splash, login and logout flow, starting from the launcher intent the way Android does.
 * launch builds SplashActivity and waits for the first activity it starts, and its result depends
 * on whether a session is stored. Right after a login or logout it checks that the session was
 * stored or ended. login() builds LoginActivity from that launch, which assumes no session is
 * stored at that point. submit fills both fields and taps sign-in, and error reads a field's
 * current error text.
 */
package org.cyvolor.mobile

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import org.cyvolor.mobile.ui.home.HomeActivity
import org.cyvolor.mobile.ui.login.LoginActivity
import org.cyvolor.mobile.ui.splash.SplashActivity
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
class LoginTest {

    @Before
    fun backend() {
        Backend.stub
    }

    /** Starts the launcher the way Android does and returns the screen it opens. */
    private fun launch(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        var next: Intent? = null
        // The also-block stores the intent in next as a side effect, so the condition can both
        // test for it and keep it.
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java, launch()).setup().get()

    private fun LoginActivity.submit(email: String, password: String) {
        findViewById<TextInputLayout>(R.id.txtEmail).editText!!.setText(email)
        findViewById<TextInputLayout>(R.id.txtPassword).editText!!.setText(password)
        findViewById<Button>(R.id.btnSignIn).performClick()
    }

    /**
     * Null when the field shows no error.
     */
    private fun LoginActivity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    @Test
    fun rightCredentialsStoreTheSessionAndOpenHome() {
        val login = login()
        login.findViewById<Button>(R.id.btnSignUp).performClick()
        // Each nextStartedActivity read removes the intent, so this one belongs to the sign-up
        // click.
        assertEquals("https://portal.example/wp-login.php?action=register", shadowOf(login).nextStartedActivity.dataString)
        login.findViewById<Button>(R.id.btnForgotPassword).performClick()
        val forgot = shadowOf(login).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, forgot.action)
        assertEquals("https://www.portal.example/wp-login.php?action=lostpassword", forgot.dataString)

        login.submit(Backend.account(), "secret1")
        var home: Intent? = null
        waitUntil { shadowOf(login).nextStartedActivity?.also { home = it } != null }
        assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
        // The login screen finishes once Home is opened.
        assertEquals(true, login.isFinishing)
        // A new launch now opens Home directly, which shows the session was stored.
        assertEquals(HomeActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun loginErrorsAreShown() {
        val login = login()
        // An email of one space counts as empty, like the empty password.
        login.submit(" ", "")
        assertEquals("This field is required", login.error(R.id.txtEmail))
        assertEquals("This field is required", login.error(R.id.txtPassword))

        login.submit(Backend.account(), "wrong")
        // A wrong password is reported on the email field only, and the loading view is hidden
        // again.
        waitUntil { login.error(R.id.txtEmail) == "Wrong email or password" }
        assertNull(login.error(R.id.txtPassword))
        assertEquals(View.GONE, login.findViewById<View>(R.id.lytLoadingView).visibility)

        setOnline(false)
        login.submit("a@mail.example", "secret1")
        // Read with no wait: offline, the dialog is already showing when submit returns.
        assertEquals("No internet connection", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        setOnline(true)

        val error = login.findViewById<View>(R.id.networkInformationContainer)
        // Inside this block the backend cannot be reached although the device is online, so the
        // network error view must appear.
        Backend.unreachable {
            login.submit("a@mail.example", "secret1")
            waitUntil { error.visibility == View.VISIBLE }
        }
        login.findViewById<Button>(R.id.btnServerErrorRetry).performClick()
        // Retry hides the error view at once, with no wait.
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun logoutEndsTheSessionSoTheNextStartOpensLogin() {
        // A stored session makes the splash open Home instead of Login.
        storeSession(Backend.session())
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch()).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.mnuProfile
        // The profile fragment's view appears after the tab change, so the logout button is looked
        // up only once it exists.
        waitUntil { home.findViewById<View>(R.id.btnLogout) != null }
        home.findViewById<View>(R.id.btnLogout).performClick()
        var next: Intent? = null
        waitUntil { shadowOf(home).nextStartedActivity?.also { next = it } != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertEquals(true, home.isFinishing)
        // After logout, a new launch opens Login again, so the session is gone.
        assertEquals(LoginActivity::class.java.name, launch().component!!.className)
    }
}
