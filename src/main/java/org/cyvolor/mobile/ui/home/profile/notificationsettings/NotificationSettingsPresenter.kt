/*
 * Loads the user's details once and saves the notification choices through NewUserService, acting
 * as the listener for both calls and reporting each outcome to the attached view.
 */
package org.cyvolor.mobile.ui.home.profile.notificationsettings

import org.cyvolor.mobile.ui.BasePresenter

import unnamed.NewUserService
import unnamed.Notifications
import unnamed.User

class NotificationSettingsPresenter (
    private val userService: NewUserService,
    private val token: String,
    var user: User?
) : BasePresenter<NotificationSettingsView>(), NewUserService.GetDetailsListener, NewUserService.SaveProfileListener {

    fun init() {
        // Retrieve user from remote api
        if (user == null) {
            // Loading stays visible until a details reply hides it.
            view?.showLoading()
            userService.details(this, token)
        }
    }

    /**
     * The saved user keeps the loaded default language, or null if the details never loaded, plus
     * the three flags passed as newFeatures, news, recentlyAdded in that order.
     */
    fun saveNotificationSettings( recentlyAdded:Boolean , newFeatures:Boolean , news:Boolean )
    {
        view?.showLoading()

        userService.saveProfile(this, token, User(user?.defaultLanguage, Notifications(newFeatures, news, recentlyAdded)))
    }

    override fun onGetDetailsSuccess(user: User) {
        this.user = user

        // Null flags count as off; with no notifications object the switches keep their current
        // state.
        user.notifications?.let {
            view?.setNewFeaturesStatus(it.features == true)
            view?.setNewsStatus(it.news == true)
            view?.setRecentlyAddedStatus(it.recentlyAdded == true)
        }

        view?.hideLoading()
    }

    /**
     * A failed fetch leaves user null, so the next init fetches again.
     */
    override fun onGetDetailsError() {
        view?.hideLoading()
        view?.showErrorDialog()
    }

    override fun onSaveProfileSuccess() {
        view?.hideLoading()
        view?.showSuccessDialog()
    }

    override fun onSaveProfileError() {
        view?.hideLoading()
        view?.showErrorDialog()
    }

}
