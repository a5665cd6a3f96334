/*
 * Operations RecoverPasswordPresenter calls to show form errors, loading and the recovery outcome,
 * implemented by RecoverPasswordActivity.
 */
package org.cyvolor.mobile.ui.recoverpassword

import org.cyvolor.mobile.ui.Error

interface RecoverPasswordView {

    fun showPasswordError(error: Error)

    fun showRepeatPasswordError(error: Error)

    fun clearPasswordError()

    fun clearRepeatPasswordError()

    fun showLoading()

    fun showRecoverPasswordErrorDialog()

    fun showRecoverPasswordSuccessDialog()

    fun goToLogin()

}
