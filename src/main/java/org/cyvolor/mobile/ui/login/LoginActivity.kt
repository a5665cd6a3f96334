/*
 * Runs the login screen. It passes the typed email and password, with the current network info, to
 * a LoginPresenter, which answers through the LoginView methods here. The presenter is built in
 * onCreate with the login and update services and an AuthRepository over the default preferences.
 * It holds this view from onStart until onStop. Depending on what it reports, the screen shows
 * field errors, a no-connection dialog, a forced or suggested update dialog, or moves to
 * HomeActivity and finishes. Sign-up and password recovery open web pages in an external app.
 */
package org.cyvolor.mobile.ui.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog

import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityLoginBinding
import org.cyvolor.mobile.databinding.ViewServerErrorBinding
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.service.LoginService
import org.cyvolor.mobile.service.UpdateService
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.Error
import org.cyvolor.mobile.ui.networkInfo
import org.cyvolor.mobile.ui.text
import org.cyvolor.mobile.ui.setError
import org.cyvolor.mobile.ui.home.HomeActivity
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.getObjectMapper

class LoginActivity : AbstractActivity(), LoginView {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var presenter: LoginPresenter

    /**
     * Bound to the included server error layout inside the main binding.
     */
    private lateinit var serverErrorBinding: ViewServerErrorBinding

    /**
     * Holds whichever update dialog was shown last, so onStop can dismiss it.
     */
    private var updateDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        serverErrorBinding = ViewServerErrorBinding.bind(binding.viewServerError.root)

        binding.btnSignUp.setOnClickListener { goToSignUp() }
        binding.btnSignIn.setOnClickListener {
            // The fields are read when the button is pressed, so the presenter gets their current
            // values.
            val email = binding.txtEmail.text
            val password = binding.txtPassword.text
            presenter.login(
                email,
                password,
                networkInfo
            )
        }
        binding.btnForgotPassword.setOnClickListener { goToForgotPassword() }

        Log.i("nv", "Initializing LoginPresenter")
        // The presenter is assigned after the click listeners, which is safe because no click can
        // run before onCreate returns.
        presenter = LoginPresenter(
            loginService = LoginService,
            updateService = UpdateService,
            authRepository = AuthRepository(
                sharedPreferences = PreferenceHelper.defaultPrefs(applicationContext),
                objectMapper = applicationContext.getObjectMapper()
            )
        )
        // Retry only hides the generic network error; it does not send the login again.
        serverErrorBinding.btnServerErrorRetry.setOnClickListener { hideNetworkGenericError() }
    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "Attaching LoginView to LoginPresenter")
        // attachView here and detachView in onStop bound the time the presenter can call this
        // screen.
        presenter.attachView(this)
    }

    override fun onStop() {
        Log.i("nv", "Detaching LoginView of LoginPresenter")
        presenter.detachView()
        // Dismissed so a shown update dialog does not remain over a stopped screen.
        updateDialog?.dismiss()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun showLoading() {
        // Uses the message overload inherited from AbstractActivity.
        showLoading(getString(R.string.making_login))
    }

    override fun showEmailError(error: Error) {
        binding.txtEmail.setError(error)
    }

    override fun showPasswordError(error: Error) {
        binding.txtPassword.setError(error)
    }

    override fun clearEmailError() {
        // Setting null removes the error shown by showEmailError.
        binding.txtEmail.error = null
    }

    override fun clearPasswordError() {
        binding.txtPassword.error = null
    }

    override fun goToSignUp() {
        // Opens the registration page in whichever app handles the web link.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://portal.example/wp-login.php?action=register")
        startActivity(intent)
    }

    override fun goToForgotPassword() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://www.portal.example/wp-login.php?action=lostpassword")
        startActivity(intent)
    }

    override fun goToHome(token: String, unreadNotifications: Int) {
        Log.i("nv", "Going to home")
        // The unread count is passed as text. finish removes login from the back stack, so Back
        // does not return here.
        HomeActivity.start(this, token, unreadNotifications.toString())
        finish()
    }

    /**
     * The dialog cannot be cancelled. OK opens the update URL and keeps this screen. The other
     * button finishes the activity. Either way, the user never reaches home.
     */
    override fun showForceUpdateDialog(message: String, url: String) {
        updateDialog = AlertDialog.Builder(this).apply {
            setTitle(R.string.force_update_available)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(android.R.string.ok) { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            setNegativeButton(R.string.in_other_moment) { _, _ -> finish() }
        }.show()
    }

    /**
     * This dialog is not stored in updateDialog, so onStop does not dismiss it.
     */
    override fun showNoInternetConnectionDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(R.string.no_internet_error)
            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        }.create().show()
    }

    override fun showSuggestedUpdateDialog(
        message: String,
        url: String,
        token: String,
        unreadNotifications: Int
    ) {
        updateDialog = AlertDialog.Builder(this).apply {
            setTitle(R.string.suggested_update_available)
            setMessage(message)
            setCancelable(false)
            // goToHome runs first and finishes this activity; the update URL opens afterwards.
            setPositiveButton(android.R.string.ok) { dialog, _ ->
                goToHome(token, unreadNotifications)
                dialog.dismiss()
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Log.i("nv", "Could not open url")
                }
            }
            // Declining still goes home, which is what makes this update optional.
            setNegativeButton(R.string.in_other_moment) { _, _ ->
                goToHome(token, unreadNotifications)
            }
        }.show()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // SINGLE_TOP reuses a LoginActivity already on top instead of stacking another.
            // NEW_TASK allows starting it from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

}
