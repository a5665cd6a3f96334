/*
 * Screen contract: network error displays, navigation to login or onward with token and unread
 * count, and forced or suggested update dialogs.
 */
package org.cyvolor.mobile.ui.splash

interface SplashView {

    fun showNetworkGenericError()
    fun showNetworkServerError()
    fun goToLogin()
    fun goToNext(token: String, unreadNotifications: Int)
    fun showForceUpdateDialog(message: String, url: String)
    fun showSuggestedUpdateDialog(message: String, url: String, token: String, unreadNotifications: Int)
}
