/*
 * The screen operations ProfilePresenter drives: loading state, navigation targets, and the
 * logout-error and no-internet dialogs.
 */
package org.cyvolor.mobile.ui.home.profile

interface ProfileView {

    fun showLoading()

    fun hideLoading()

    fun goToMyProfile()

    fun goToLogin()

    fun goToNotificationSettings()

    fun goToDonationSettings()

    fun goToFavourites()

    fun goToBooks()

    fun showLogoutError()

    fun showNoInternetConnectionDialog()
}
