/*
 * Handles the profile menu actions. Logout asks AuthRepository to delete stored credentials, with
 * the presenter as callback. Success leads to login; failure hides loading and reports the error.
 * Account, notification-settings and donation actions check connectivity first and show a dialog
 * instead of navigating when there is none. Favourites and books navigate straight away.
 */
package org.cyvolor.mobile.ui.home.profile

import android.net.NetworkInfo

import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.utils.InternetConnection

class ProfilePresenter(
    private val authRepository: AuthRepository
) : BasePresenter<ProfileView>(), AuthRepository.DeleteCredentialsCallback {

    override fun onSuccess() {
        view?.goToLogin()
    }

    override fun onFailure() {
        view?.hideLoading()

        view?.showLogoutError()
    }

    fun onLogoutPressed() {
        // This indicator is hidden only in onFailure. On success the view moves to login instead.
        view?.showLoading()

        authRepository.deleteCredentials(this)
    }

    fun onAccountPressed(networkInfo: NetworkInfo?) {
        if (!InternetConnection.isConnected(networkInfo)) {
            view?.showNoInternetConnectionDialog()
            return
        }

        view?.goToMyProfile()
    }

    fun onNotificationSettingsPressed(networkInfo: NetworkInfo?) {
        if (!InternetConnection.isConnected(networkInfo)) {
            view?.showNoInternetConnectionDialog()
            return
        }

        view?.goToNotificationSettings()
    }

    fun onDonationPressed(networkInfo: NetworkInfo?) {
        if (!InternetConnection.isConnected(networkInfo)) {
            view?.showNoInternetConnectionDialog()
            return
        }

        view?.goToDonationSettings()
    }

    fun onFavouritesPressed() {
        view?.goToFavourites()
    }

    fun onBooksPressed() {
        view?.goToBooks()
    }
}
