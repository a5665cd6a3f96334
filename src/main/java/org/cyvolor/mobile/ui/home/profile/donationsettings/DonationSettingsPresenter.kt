/*
 * Loads the user's details for the donation settings screen. init shows loading and requests
 * details only when no user was passed in. The service calls back here, storing the user and
 * hiding loading, or showing an error dialog.
 */
package org.cyvolor.mobile.ui.home.profile.donationsettings

import android.util.Log
import org.cyvolor.mobile.ui.BasePresenter
import unnamed.NewUserService
import unnamed.User

class DonationSettingsPresenter(
        private val userService: NewUserService,
        private val token: String,
        var user: User?,
) : BasePresenter<DonationSettingsView>(), NewUserService.GetDetailsListener {

    fun init() {
        Log.i("nv", "initializing DonationSettingsPresenter")

        if (user == null) {
            view?.showLoading()

            userService.details(this, token)
        }
    }

    override fun onGetDetailsSuccess(user: User) {
        this.user = user

        view?.hideLoading()
    }

    override fun onGetDetailsError() {
        view?.showErrorDialog()
    }
}
