/*
 * Hosts the screen where a user sets a new password, taking the recovery token from the last path
 * segment of the launching intent's data. It forwards the two entered passwords to
 * RecoverPasswordPresenter and renders what the presenter reports: field errors, a loading
 * indicator and a result dialog. The presenter is built in onCreate and bound to this view only
 * between onStart and onStop.
 */
package org.cyvolor.mobile.ui.recoverpassword

import android.os.Bundle
import android.util.Log
import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityRecoverpasswordBinding
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.ui.Error
import org.cyvolor.mobile.ui.text
import org.cyvolor.mobile.ui.setError
import org.cyvolor.mobile.ui.clearError
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.ui.login.LoginActivity
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.getObjectMapper
import unnamed.NewUserService

class RecoverPasswordActivity : AppCompatActivity(), RecoverPasswordView {

    private lateinit var binding: ActivityRecoverpasswordBinding
    private lateinit var presenter: RecoverPasswordPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecoverpasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The listener is set before presenter is assigned, which works because no click can be
        // handled until onCreate has returned.
        binding.btnRecoverPassword.setOnClickListener {
            presenter.recoverPassword(
                    binding.txtPassword.text,
                    binding.txtRepeatPassword.text
            )
        }

        Log.i("nv", "Initializing RecoverPasswordPresenter")
        // The !! throws if the intent carries no data URI or the URI has no path segment, so this
        // screen must be started with one.
        presenter = RecoverPasswordPresenter(
                intent.data?.lastPathSegment!!,
                NewUserService,
                AuthRepository(
                        PreferenceHelper.defaultPrefs(applicationContext),
                        applicationContext.getObjectMapper()
                ))
    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "Attaching RecoverPasswordView to RecoverPasswordPresenter")
        // The presenter has a view only between onStart and onStop. Its view?. calls skip any
        // callback that arrives while the screen is stopped.
        presenter.attachView(this)
    }

    override fun onStop() {
        Log.i("nv", "Detaching RecoverPasswordView to RecoverPasswordPresenter")
        presenter.detachView()
        super.onStop()
    }

    /**
     * Field errors go through the setError and clearError extensions imported from the ui package.
     */
    override fun showPasswordError(error: Error) {
        binding.txtPassword.setError(error)
    }

    override fun showRepeatPasswordError(error: Error) {
        binding.txtRepeatPassword.setError(error)
    }

    override fun clearPasswordError() {
        binding.txtPassword.clearError()
    }

    override fun clearRepeatPasswordError() {
        binding.txtRepeatPassword.clearError()
    }

    override fun showLoading() {
        binding.loading.show()
    }

    override fun showRecoverPasswordErrorDialog() {
        // Only the error path hides the loading indicator here; on success it stays visible until
        // login opens.
        binding.loading.hide()
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.recoverpassworderror_title))
            .setMessage(getString(R.string.recoverpassworderror_message))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    /**
     * Not cancelable, so OK is the only way out and it leads to login.
     */
    override fun showRecoverPasswordSuccessDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.recoverpasswordsuccess_title))
            .setMessage(getString(R.string.recoverpasswordsuccess_message))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                goToLogin()
            }
            .setCancelable(false)
            .create().show()
    }

    override fun goToLogin() {
        Log.i("nv", "Going to login")
        LoginActivity.start(this)
        // Finishing removes this screen from the back stack, so going back from login does not
        // return here.
        finish()
    }

}
