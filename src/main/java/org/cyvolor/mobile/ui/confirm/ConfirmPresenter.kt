/*
 * Confirms the account for the given token and clears stored credentials the moment it is
 * constructed, then reports the service's outcome to whichever view is present.
 */
package org.cyvolor.mobile.ui.confirm

import android.util.Log
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.ui.BasePresenter
import unnamed.NewUserService

class ConfirmPresenter(token: String, userService: NewUserService,
                       authRepository: AuthRepository)
    : BasePresenter<ConfirmView>(), NewUserService.ConfirmListener {

    /**
     * This runs before attachView, and outcomes reach the screen only through the nullable view.
     */
    init {
        // Confirm on start
        userService.confirm(this, token)

        // clean auth credentials from local storage
        authRepository.deleteCredentials()
    }

    override fun onConfirmSuccess() {
        Log.i("nv", "Confirm account success! ")
        view?.hideConfirmLoading()
    }

    override fun onConfirmError() {
        view?.showConfirmErrorDialog()
    }
}
