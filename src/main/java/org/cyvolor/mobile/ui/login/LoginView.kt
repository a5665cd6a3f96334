/*
 * Declares the screen operations LoginPresenter drives: loading, field errors and their clearing,
 * home navigation with token and unread count, and network and update dialogs. LoginPresenter
 * never calls goToSignUp, goToForgotPassword or showNetworkGenericError.
 */
package org.cyvolor.mobile.ui.login

import org.cyvolor.mobile.ui.Error

interface LoginView {

    fun showLoading()

    fun hideLoading()

    fun showEmailError(error: Error)

    fun showPasswordError(error: Error)

    fun clearEmailError()

    fun clearPasswordError()

    fun goToHome(token: String, unreadNotifications: Int)

    fun goToSignUp()

    fun goToForgotPassword()

    fun showNetworkGenericError()

    fun showNetworkServerError()

    fun showNoInternetConnectionDialog()

    fun showSuggestedUpdateDialog(message: String, url: String, token: String, unreadNotifications: Int)

    fun showForceUpdateDialog(message: String, url: String)
}
