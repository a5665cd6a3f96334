/*
 * Routes the startup screen by reading the stored session from the repository, with the presenter
 * itself acting as the save-session callback and the update-status listener. With a connection it
 * asks the update service for status. Offline it runs the success path with no welcome message
 * instead. Both outcomes end in goToNext, which picks a forced dialog, a suggested dialog or plain
 * navigation. Every view call goes through the nullable view, so a callback arriving while no view
 * is attached does nothing.
 */
package org.cyvolor.mobile.ui.splash

import android.net.NetworkInfo
import android.util.Log

import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.service.Session
import org.cyvolor.mobile.service.UpdateService
import org.cyvolor.mobile.service.WelcomeMessage
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.utils.InternetConnection

/**
 * Startup routing: with no stored session the user goes to login; with one, the update check runs
 * and the next screen opens whether that check succeeds, fails or is skipped, unless it reports a
 * forced update.
 */
class SplashPresenter(private val updateService: UpdateService, private val authRepository: AuthRepository):
    BasePresenter<SplashView>(), AuthRepository.SaveSessionCallback, UpdateService.Listener {

    suspend fun init(info: NetworkInfo?) {
        checkIfUserIsLoggedIn(info)
    }

    /**
     * After a session is saved, the update check is requested with that session, and its result
     * returns through the onGetUpdateStatus callbacks below.
     */
    override fun onSaveSessionSuccess(session: Session) {
        updateService.getUpdateStatus(this, session)
    }

    override fun onSaveSessionFailure() {
        view?.goToLogin()
    }

    override fun onGetUpdateStatusSuccess(welcomeMessage: WelcomeMessage?, session: Session) {
        Log.i("nv", "Get update status success! ")
        goToNext(session, welcomeMessage)
    }

    /**
     * No welcome message is passed, so goToNext takes its plain navigation branch.
     */
    override fun onGetUpdateStatusFailure(session: Session) {
        Log.w("nv", "Going to next activity with failure update. Be aware")

        goToNext(session)
    }

    private fun goToNext(session: Session, welcomeMessage: WelcomeMessage? = null) {
        Log.i("nv", "Going to next activity.")
        // A forced update stops here; a suggested one lets its dialog go on.
        when {
            // Order matters: if a message reports both forced and suggested, the forced branch
            // wins and the suggested dialog never shows.
            welcomeMessage?.shouldForceMessage() == true ->
                view?.showForceUpdateDialog(welcomeMessage.updateStatus.message, welcomeMessage.updateStatus.url)
            welcomeMessage?.shouldSuggestMessage() == true -> view?.showSuggestedUpdateDialog(
                welcomeMessage.updateStatus.message, welcomeMessage.updateStatus.url, session.token, session.unreadNotifications)
            else -> view?.goToNext(session.token, session.unreadNotifications)
        }
    }

    private suspend fun checkIfUserIsLoggedIn(info: NetworkInfo?) {
        authRepository.getSession(listener = object : AuthRepository.GetSessionCallback {
            override fun onSuccess(session: Session) {
                Log.i("nv", "Check status for session")
                // this@SplashPresenter is needed because a bare this here is the anonymous session
                // callback, not the update listener.
                if (InternetConnection.isConnected(info))
                    updateService.getUpdateStatus(this@SplashPresenter, session)
                else {
                    Log.w("nv", "Can't check update status because there is no internet connection. going to next. Be aware :/")
                    // This reports success although no check ran; the null message sends goToNext
                    // straight to the next screen.
                    onGetUpdateStatusSuccess(null, session)
                }
            }

            override fun onFailure() {
                view?.goToLogin()
            }

        })
    }
}
