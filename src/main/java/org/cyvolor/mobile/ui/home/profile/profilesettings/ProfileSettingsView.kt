/*
 * Callbacks the profile settings presenter drives: loading state, the language value and its
 * error, and result dialogs.
 */
package org.cyvolor.mobile.ui.home.profile.profilesettings

import org.cyvolor.mobile.ui.Error

interface ProfileSettingsView {
    fun hideLoading()
    fun showLoading()
    fun setLanguage(langCode: String)
    fun showLanguageError(error: Error)
    fun showSuccessDialog()
    fun showErrorDialog()
    fun clearLanguageError()
}
