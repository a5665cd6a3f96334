/*
 * Shows the account confirmation screen: it builds a ConfirmPresenter from the token at the end of
 * the launching intent's URI, and the presenter drives the layout through the ConfirmView
 * callbacks. The presenter starts confirming as soon as it is built in onCreate, but the view is
 * attached only in onStart and detached in onStop. The continue button, the back key and the error
 * dialog's OK button all go through goToLogin, which opens login and finishes this screen.
 */
package org.cyvolor.mobile.ui.confirm

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityConfirmBinding
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.login.LoginActivity
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.getObjectMapper
import unnamed.NewUserService

class ConfirmActivity : AppCompatActivity(), ConfirmView {

    private lateinit var presenter: ConfirmPresenter
    private lateinit var binding : ActivityConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnContinue.setOnClickListener {
            goToLogin()
        }

        Log.i("nv", "Initializing ConfirmPresenter.")
        // Without intent data the safe call yields null, and toString turns it into the text
        // "null", so the presenter always gets a non-null token.
        presenter = ConfirmPresenter(intent.data?.lastPathSegment.toString(),
                NewUserService,
                AuthRepository(PreferenceHelper.defaultPrefs(applicationContext), applicationContext.getObjectMapper()))
    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "Attaching confirm view to confirm presenter")
        presenter.attachView(this)
    }

    override fun onStop() {
        Log.i("nv", "Detaching confirm view of confirm presenter")
        presenter.detachView()
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        goToLogin()
    }

    override fun hideConfirmLoading() {
        binding.loading.hide()
    }

    override fun goToLogin() {
        Log.i("nv", "Going to login")
        LoginActivity.start(this)
        finish()
    }

    override fun showConfirmErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.confirmerror_title))
            .setMessage(getString(R.string.confirmerror_message))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                goToLogin()
            }
            .setCancelable(false)
            .create().show()
    }

    override fun showLoading() {
        binding.loading?.show()
        binding.txtLoadingWait?.show()
        binding.txtLoadingConfirm?.hide()
    }
}
