/*
 * Validates the new password pair, then clears stored credentials and asks NewUserService to set
 * the password, receiving the outcome through the listener callbacks below. Every call into the
 * view goes through view?., so nothing is shown while no view is attached.
 */
package org.cyvolor.mobile.ui.recoverpassword

import android.util.Log
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.Error
import unnamed.NewUserService

class RecoverPasswordPresenter(
        private val token: String,
        private val userService: NewUserService,
        private val authRepository: AuthRepository
) : BasePresenter<RecoverPasswordView>(), NewUserService.RecoverPasswordListener {

    fun recoverPassword(password: String, repeatPassword: String) {
        // On invalid input the field errors have already been shown and no request is made.
        if (!isValidForm(password, repeatPassword)) return

        view?.showLoading()
        authRepository.deleteCredentials()
        userService.recoverPassword(this, token, password)
    }

    override fun onRecoverPasswordSuccess() {
        view?.showRecoverPasswordSuccessDialog()
    }

    override fun onRecoverPasswordError() {
        view?.showRecoverPasswordErrorDialog()
    }

    private fun isValidForm(password: String, repeatPassword: String): Boolean {
        Log.i("nv", "Clearing recover password form")
        view?.clearPasswordError()
        view?.clearRepeatPasswordError()

        Log.i("nv", "Validating recover password form")
        var isValid = true
        if (password.isBlank()) {
            view?.showPasswordError(Error.BLANK_FIELD)
            isValid = false
        }
        if (repeatPassword.isBlank()) {
            view?.showRepeatPasswordError(Error.BLANK_FIELD)
            isValid = false
        }
        // Mismatch is checked only when both are filled, so a field never gets a blank and a
        // mismatch error together; for example "abc" and "abd" put PASSWORDS_DOES_NOT_MATCH on the
        // password field only.
        if (!password.isBlank() && !repeatPassword.isBlank()
                && password != repeatPassword) {
            view?.showPasswordError(Error.PASSWORDS_DOES_NOT_MATCH)
            isValid = false
        }

        Log.i("nv", "Is recover form valid? $isValid")
        return isValid
    }

}
