/*
 * Runs the login screen's logic: it checks connectivity, validates the form, then passes the
 * credentials to LoginService and reacts through that service's Listener callbacks. On success the
 * session goes to AuthRepository, and one anonymous object serves as both the save callback and
 * the UpdateService listener. That way the update check runs with the saved session and ends in
 * home navigation or an update dialog. Every view call goes through the nullable inherited view,
 * so UI calls are skipped while no view is attached.
 */
package org.cyvolor.mobile.ui.login

import android.net.NetworkInfo
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.service.LoginService
import org.cyvolor.mobile.service.Session
import org.cyvolor.mobile.service.UpdateService
import org.cyvolor.mobile.service.WelcomeMessage
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.Error
import org.cyvolor.mobile.utils.InternetConnection

class LoginPresenter(
        private val loginService: LoginService,
        private val updateService: UpdateService,
        private val authRepository: AuthRepository
) : BasePresenter<LoginView>(), LoginService.Listener {

    /**
     * Connectivity is checked before the spinner appears, so the no-internet dialog shows without
     * loading. On valid input the spinner stays on until a callback hides it or the flow reaches
     * navigation or a dialog.
     */
    fun login(email: String, password: String, networkInfo: NetworkInfo?) {

        if (!InternetConnection.isConnected(networkInfo)) {
            view?.showNoInternetConnectionDialog()
            return
        }

        view?.showLoading()
        if (!formIsValid(email, password)) {
            view?.hideLoading()
            return
        }

        loginService.login(this, email, password)
    }

    /**
     * The email and password are ignored; only the session is kept, and loading is not hidden
     * here.
     */
    override fun onLoginSuccess(session: Session, email: String, password: String) {
        saveSession(session)
    }

    /**
     * A rejected login is shown as an email-field error rather than a dialog.
     */
    override fun onLoginNotSuccess() {
        view?.hideLoading()
        view?.showEmailError(Error.LOGIN_SERVICE)
    }

    override fun onLoginError() {
        view?.hideLoading()
        view?.showNetworkServerError()
    }

    /**
     * The anonymous object passes itself as `this` to the update service, so both outcomes of the
     * update check come back to the methods below.
     */
    private fun saveSession(session: Session) {

        // Once the session is stored, the update status is checked before going to home
        authRepository.saveSession(session, object : AuthRepository.SaveSessionCallback, UpdateService.Listener {

            override fun onSaveSessionSuccess(session: Session) {
                updateService.getUpdateStatus(this, session)
            }

            // A failed save is reported exactly like a rejected login.
            override fun onSaveSessionFailure() {
                view?.hideLoading()
                view?.showEmailError(Error.LOGIN_SERVICE)
            }

            // Both update outcomes go home with the same session values, after the dialog of an
            // update that the welcome message reports.
            override fun onGetUpdateStatusSuccess(welcomeMessage: WelcomeMessage?, session: Session) {
                // Force is checked first, so it wins when both flags hold. Because of `== true`, a
                // null welcomeMessage falls to the else branch and goes straight home. The force
                // dialog receives no token or unread count.
                when {
                    welcomeMessage?.shouldForceMessage() == true ->
                        view?.showForceUpdateDialog(welcomeMessage.updateStatus.message, welcomeMessage.updateStatus.url)
                    welcomeMessage?.shouldSuggestMessage() == true -> view?.showSuggestedUpdateDialog(
                        welcomeMessage.updateStatus.message, welcomeMessage.updateStatus.url, session.token, session.unreadNotifications)
                    else -> view?.goToHome(token = session.token, unreadNotifications = session.unreadNotifications)
                }
            }

            // If the update check fails it is skipped and the user still reaches home.
            override fun onGetUpdateStatusFailure(session: Session) {
                view?.goToHome(token = session.token, unreadNotifications = session.unreadNotifications)
            }
        })
    }

    /**
     * Old errors are cleared first, and both fields are checked without stopping early, so both
     * errors can show at once. For example, email "  " with password "x" marks only the email
     * field, because whitespace-only counts as blank.
     */
    private fun formIsValid(email: String, password: String): Boolean {

        view?.clearEmailError()
        view?.clearPasswordError()

        var valid = true

        if (email.isBlank()) {
            view?.showEmailError(Error.BLANK_FIELD)
            valid = false
        }

        if (password.isBlank()) {
            view?.showPasswordError(Error.BLANK_FIELD)
            valid = false
        }

        return valid
    }

    /**
     * Only the repository is released; the services get no teardown call here.
     */
    fun onDestroy() {
        authRepository.onDestroy()
    }
}
