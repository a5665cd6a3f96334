/*
 * Runs the launch screen. It builds a SplashPresenter from the update service and an auth
 * repository backed by default preferences, attaches itself as the view on each start, and asks
 * the presenter to initialise with the current network info. The presenter answers through the
 * SplashView callbacks: the login screen, an update dialog, or goToNext. goToNext routes deep
 * links to an event detail, a books page or a song page, and sends everything else to the home
 * screen. On stop, the view is detached and any update dialog is dismissed.
 */
package org.cyvolor.mobile.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.cyvolor.mobile.R
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.service.UpdateService
import org.cyvolor.mobile.service.event.MinEventData
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.deeplink.IntentResolver
import org.cyvolor.mobile.ui.deeplink.IntentType
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.networkInfo
import org.cyvolor.mobile.ui.home.HomeActivity
import org.cyvolor.mobile.ui.login.LoginActivity
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.WebViewActivity
import org.cyvolor.mobile.utils.getObjectMapper

class SplashActivity : AbstractActivity(), SplashView {

    /**
     * This is created in onCreate, which runs before onStart and onStop use it.
     */
    private lateinit var presenter: SplashPresenter

    private var updateDialog: AlertDialog? = null

    private var enableChords: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        Log.i("nv","Initializing SplashPresenter")
        presenter = SplashPresenter(UpdateService, AuthRepository(PreferenceHelper.defaultPrefs(applicationContext), applicationContext.getObjectMapper()))

        enableChords = true
    }

    override fun onStart() {
        super.onStart()

        Log.i("nv","Attaching view to SplashPresenter")
        // The view is attached before init is launched, so callbacks made during init have a view
        // to reach. The coroutine runs on the main dispatcher.
        presenter.attachView(this)

        CoroutineScope(Dispatchers.Main).launch {
            presenter.init(networkInfo)
        }
    }

    override fun onStop() {
        Log.i("nv","Detaching view to SplashPresenter")
        presenter.detachView()
        // Dismissing here keeps the dialog from staying open for an activity that is no longer
        // visible.
        updateDialog?.dismiss()
        super.onStop()
    }

    override fun goToLogin() {
        Log.i("nv","Going to Login")
        LoginActivity.start(this)
        finish()
    }

    override fun goToNext(token: String, unreadNotifications: Int) {
        Log.i("nv","Going to Home")
        // A null result, or any type not listed below, falls through to the home screen.
        val intentResult = IntentResolver.resolve(intent.action, intent.data)
        when (intentResult?.type) {
            IntentType.DEEPLINK_EVENT_DETAIL -> {
                try {
                    // These casts throw if a parameter is missing or has another type, for example
                    // an event id held as a String. In that case the user lands on the home screen
                    // instead.
                    val eventId = intentResult.params[IntentResolver.EVENT_ID] as Int
                    val drId = intentResult.params[IntentResolver.DEFAULT_RESOURCE_ID] as Int
                    val drType = intentResult.params[IntentResolver.DEFAULT_RESOURCE_TYPE] as String
                    val drLang = intentResult.params[IntentResolver.DEFAULT_RESOURCE_LANG] as String
                    val data = MinEventData(eventId, drId, drType, drLang)
                    DetailEventActivity.start(this, token, data)
                } catch (e: Exception) {
                    Log.w("nv", "Error occurred when starting detail activity. $e")
                    HomeActivity.start(this, token, unreadNotifications.toString())
                }
            }
            IntentType.DEEPLINK_BOOKS -> {
                try {
                    WebViewActivity.start_from_assets(this, "", "books/general_books/index.html")
                } catch (e: Exception) {
                    Log.w("nv", "Error occurred when starting detail activity. $e")
                    HomeActivity.start(this, token, unreadNotifications.toString())
                }
            }

            IntentType.DEEPLINK_SONG -> {
                // Unlike the other deep links, this start has no home-screen fallback.
                WebViewActivity.start_from_assets(this, "", "books/song_book/index.html")
            }
            else -> {
                HomeActivity.start(this, token, unreadNotifications.toString())
            }
        }
        // The splash finishes on every route taken above.
        finish()
    }

    /**
     * Repeats the same initialisation that onStart performs.
     */
    override fun onRetryNetworkError() {
        CoroutineScope(Dispatchers.Main).launch {
            presenter.init(networkInfo)
        }
    }

    override fun showForceUpdateDialog(message: String, url: String) {
        // The dialog cannot be cancelled. OK opens the update URL and leaves the splash open,
        // while the other button finishes it, so this dialog gives no way onward into the app.
        updateDialog = AlertDialog.Builder(this)
            .setTitle(R.string.force_update_available)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            .setNegativeButton(R.string.in_other_moment) { _, _ ->
                finish()
            }.show()

    }

    override fun showSuggestedUpdateDialog(message: String, url: String, token: String, unreadNotifications: Int) {
        // Both buttons continue into the app; OK also opens the update URL.
        updateDialog = AlertDialog.Builder(this)
            .setTitle(R.string.suggested_update_available)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                goToNext(token, unreadNotifications)
                // goToNext has already started the next screen and called finish, so the update
                // URL opens on top of that screen.
                dialog.dismiss()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }
            .setNegativeButton(R.string.in_other_moment) { _, _ ->
                goToNext(token, unreadNotifications)
            }.show()
    }
}
