/*
 * Robolectric tests that drive the sign-up, confirm-link and password-recovery screens through
 * their views and check the dialogs, field errors and next activity each one produces. Helpers
 * fill fields, read errors, click, wait for the next started activity or a new dialog, and resolve
 * links through the manifest. Results are also checked by calling Backend directly, such as
 * logging in with a new password. Replies arrive asynchronously, hence the waits.
 */
package org.cyvolor.mobile

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner
import org.cyvolor.mobile.ui.confirm.ConfirmActivity
import org.cyvolor.mobile.ui.login.LoginActivity
import org.cyvolor.mobile.ui.recoverpassword.RecoverPasswordActivity
import org.cyvolor.mobile.ui.signup.SignUpActivity
import org.cyvolor.mobile.ui.terms.TermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Before
    fun backend() {
        // Backend.stub is read before every test, so whatever its first access sets up happens
        // before any screen starts.
        Backend.stub
    }

    private fun Activity.text(id: Int, value: String) = findViewById<TextInputLayout>(id).editText!!.setText(value)
    /**
     * Reads the error of a TextInputLayout or, for any other view such as the spinners, of it as a
     * TextView; null means no error is shown.
     */
    private fun Activity.error(id: Int) = findViewById<View>(id).let {
        (if (it is TextInputLayout) it.error else (it as TextView).error)?.toString()
    }
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.next(): String {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is captured inside the wait
        // rather than read again afterwards.
        waitUntil { shadowOf(this).nextStartedActivity?.also { next = it } != null }
        return next!!.component!!.className
    }

    /** Waits for a new dialog and returns it with its message. */
    private fun dialog(previous: Dialog? = null): Pair<Dialog, String> {
        // Passing the previous dialog skips it, since getLatestDialog keeps returning that one
        // until a newer dialog is shown.
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
        val dialog = ShadowDialog.getLatestDialog()
        return dialog to dialog.findViewById<TextView>(android.R.id.message).text.toString()
    }

    /**
     * The dialog may be the platform or the AppCompat AlertDialog, which share no getButton, so
     * each is cast separately.
     */
    private fun Dialog.ok() = (if (this is android.app.AlertDialog) getButton(DialogInterface.BUTTON_POSITIVE)
        else (this as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()

    private fun signUp(): SignUpActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        SignUpActivity.start(login)
        // start only records an intent on the login activity; the sign-up activity is then built
        // from that intent.
        return Robolectric.buildActivity(SignUpActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /**
     * The default answer has surrounding spaces and a capital, and the later asserts show it is
     * accepted, so the form must trim it and ignore case.
     */
    private fun SignUpActivity.fill(email: String, password: String = "secret1", repeat: String = password, answer: String = " Seven ") {
        text(R.id.txtFirstName, "Ana"); text(R.id.txtLastName, "Diaz"); text(R.id.txtEmail, email)
        text(R.id.txtCity, "Madrid"); text(R.id.txtCommunity, "Centre")
        text(R.id.txtPassword, password); text(R.id.txtRepeatPassword, repeat); text(R.id.txtSecurityQuestion, answer)
        for (id in listOf(R.id.spnLanguage, R.id.spnCountry)) findViewById<MaterialBetterSpinner>(id).let {
            // Calls the spinner's item-click listener directly with position and id 1, the path a
            // user's pick would take.
            it.onItemClickListener.onItemClick(null, it, 1, 1)
        }
    }

    /** Opens a link the way Android does: the activity the manifest declares for it. */
    private fun open(path: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://proxy.app-backend.example$path")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The target comes from the manifest's intent filters, so a link routed to another
        // activity fails the cast in the test.
        val target = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(target, intent).setup().get()
    }

    private fun login(email: String, password: String) =
        Backend.post("/v1/api/auth/login", """{"email":"$email","password":"$password"}""")

    @Test
    fun signUpRegistersTheAccountAndTermsShowTheBundledPage() {
        val signUp = signUp()
        signUp.click(R.id.btnTerms)
        val terms = Robolectric.buildActivity(TermsActivity::class.java, shadowOf(signUp).nextStartedActivity).setup().get()
        assertEquals("file:///android_asset/terms.html", shadowOf(terms.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("Terms of use", terms.findViewById<Toolbar>(R.id.lytToolbar).title)
        for (toolbar in listOf(terms, signUp).map { it.findViewById<Toolbar>(R.id.lytToolbar) }) assertNotNull(toolbar.navigationIcon)
        // Opening and closing the asset throws if terms.html is not bundled, checking the file and
        // not only the URL the WebView was given.
        app.assets.open("terms.html").close()

        val email = "new.user@mail.example"
        signUp.fill(email)
        signUp.click(R.id.btnSignUp)
        val (success, message) = dialog()
        assertEquals("We have sent you an e-mail with a link to confirm your account.", message)
        // The loading view must be hidden again once the reply has arrived.
        assertEquals(View.GONE, signUp.findViewById<View>(R.id.loading).visibility)
        assertNotNull(Backend.stub.confirmationToken(email))
        success.ok()
        assertEquals(LoginActivity::class.java.name, signUp.next())
    }

    @Test
    fun signUpFormChecksAndFailures() {
        val signUp = signUp()
        // An empty form fails every required field at once, and an empty security answer counts as
        // wrong.
        signUp.click(R.id.btnSignUp)
        for (id in listOf(R.id.txtEmail, R.id.spnLanguage, R.id.txtFirstName, R.id.txtLastName, R.id.txtPassword,
                R.id.txtRepeatPassword, R.id.spnCountry, R.id.txtCity, R.id.txtCommunity))
            assertEquals("This field is required", signUp.error(id))
        assertEquals("Wrong answer", signUp.error(R.id.txtSecurityQuestion))
        assertEquals(View.GONE, signUp.findViewById<View>(R.id.loading).visibility)

        // Each check gives its own message: bad email format, a mismatch shown on the first
        // password field, and the wrong answer "8". City stays free of errors because it is
        // filled.
        signUp.fill("not-an-email", "secret1", "secret2", "8")
        signUp.click(R.id.btnSignUp)
        assertEquals("Enter a valid email address", signUp.error(R.id.txtEmail))
        assertEquals("Passwords do not match", signUp.error(R.id.txtPassword))
        assertEquals("Wrong answer", signUp.error(R.id.txtSecurityQuestion))
        assertNull(signUp.error(R.id.txtCity))

        // Offline, a valid form gets the no-connection dialog; the cleared answer error shows
        // validation ran first.
        setOnline(false)
        signUp.fill("other.user@mail.example")
        signUp.click(R.id.btnSignUp)
        val (offline, message) = dialog()
        assertEquals("No internet connection", message)
        assertNull(signUp.error(R.id.txtSecurityQuestion))
        assertEquals(View.GONE, signUp.findViewById<View>(R.id.loading).visibility)
        setOnline(true)

        // An account that already exists makes sign-up fail; dialog(offline) waits past the
        // earlier offline dialog.
        signUp.fill(Backend.account())
        signUp.click(R.id.btnSignUp)
        assertEquals("Your account could not be created. Please try again.", dialog(offline).second)
        assertEquals(View.GONE, signUp.findViewById<View>(R.id.loading).visibility)
        assertNull(shadowOf(signUp).nextStartedActivity)
    }

    @Test
    fun confirmLinkConfirmsTheAccount() {
        val email = "to.confirm@mail.example"
        // Registers straight through Backend, so only the confirm link goes through the app.
        Backend.post("/v1/api/registration?lang=en", """{"username":"$email","password":"secret1","defaultLanguage":"en",
            "firstName":"Ana","lastName":"Diaz","country":"ES","city":"Madrid","meditationPlace":"Centre"}""")
        val confirm = open("/confirm/${Backend.stub.confirmationToken(email)}") as ConfirmActivity
        // Confirmation starts on open; once the loading view is hidden, logging in must succeed.
        waitUntil { confirm.findViewById<View>(R.id.loading).visibility == View.GONE }
        assertEquals(200, login(email, "secret1"))
        confirm.click(R.id.btnContinue)
        assertEquals(LoginActivity::class.java.name, confirm.next())

        // An unknown token shows the error dialog with the loading view still visible, and OK
        // leads back to login.
        val bad = open("/confirm/no-such-token") as ConfirmActivity
        val (error, message) = dialog()
        assertEquals("The confirmation link is invalid or has expired.", message)
        assertEquals(View.VISIBLE, bad.findViewById<View>(R.id.loading).visibility)
        error.ok()
        assertEquals(LoginActivity::class.java.name, bad.next())
    }

    @Test
    fun recoverLinkSetsTheNewPassword() {
        val email = Backend.account()
        // The reset is requested directly so the test can read the token issued for the link.
        Backend.post("/v1/api/reset", """{"email":"$email"}""")
        val token = Backend.stub.resetToken(email)
        val recover = open("/recover/$token") as RecoverPasswordActivity
        recover.click(R.id.btnRecoverPassword)
        assertEquals("This field is required", recover.error(R.id.txtPassword))
        assertEquals("This field is required", recover.error(R.id.txtRepeatPassword))
        recover.text(R.id.txtPassword, "newpass1")
        recover.text(R.id.txtRepeatPassword, "newpass2")
        recover.click(R.id.btnRecoverPassword)
        assertEquals("Passwords do not match", recover.error(R.id.txtPassword))
        // A mismatch is reported on the first password field only.
        assertNull(recover.error(R.id.txtRepeatPassword))

        recover.text(R.id.txtRepeatPassword, "newpass1")
        recover.click(R.id.btnRecoverPassword)
        val (success, message) = dialog()
        assertEquals("Your new password is set. You can log in with it now.", message)
        assertEquals(200, login(email, "newpass1"))
        success.ok()
        assertEquals(LoginActivity::class.java.name, recover.next())

        // Reusing a link that already set a password must fail and leave the earlier password
        // working.
        val used = open("/recover/$token") as RecoverPasswordActivity
        used.text(R.id.txtPassword, "newpass3")
        used.text(R.id.txtRepeatPassword, "newpass3")
        used.click(R.id.btnRecoverPassword)
        assertEquals("The link is invalid or has expired, or the password could not be saved.", dialog(success).second)
        assertEquals(View.GONE, used.findViewById<View>(R.id.loading).visibility)
        assertEquals(200, login(email, "newpass1"))
    }
}
