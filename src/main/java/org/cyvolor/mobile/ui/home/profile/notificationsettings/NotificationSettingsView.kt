/*
 * Screen operations the notification settings presenter calls: wait indicator, result dialogs and
 * the three switch states.
 */
package org.cyvolor.mobile.ui.home.profile.notificationsettings

interface NotificationSettingsView {
    fun showLoading()

    fun hideLoading()

    fun showErrorDialog()

    fun showSuccessDialog()

    fun setRecentlyAddedStatus(recentlyAdded : Boolean)

    fun setNewsStatus(news : Boolean)

    fun setNewFeaturesStatus(features : Boolean)
}
