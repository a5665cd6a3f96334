/*
 * Declares what a sign-up screen must offer: loading and result feedback, the no-connection
 * dialog, navigation to the terms, and a clear/show pair for each form field, where each field's
 * show method takes an Error value such as BLANK_FIELD or EMAIL_FORMAT.
 */
package org.cyvolor.mobile.ui.signup

import org.cyvolor.mobile.ui.Error

interface SignUpView {

    fun goToTerms()

    fun showLoading()

    fun hideLoading()

    fun showNoInternetConnectionDialog()

    fun showSignUpSuccess()

    fun showSignUpError()

    /**
     * SignUpPresenter calls every clear method before it validates, then the matching show method
     * for each check that fails.
     */
    fun clearEmailError()

    fun showEmailError(error: Error)

    fun clearLanguageError()

    fun showLanguageError(error: Error)

    fun clearFirstNameError()

    fun showFirstNameError(error: Error)

    fun clearLastNameError()

    fun showLastNameError(error: Error)

    fun clearPasswordError()

    fun showPasswordError(error: Error)

    fun clearRepeatPasswordError()

    fun showRepeatPasswordError(error: Error)

    fun clearCountryError()

    fun showCountryError(error: Error)

    fun clearCityError()

    fun showCityError(error: Error)

    fun clearCommunityError()

    fun showCommunityError(error: Error)

    fun clearSecurityQuestionError()

    fun showSecurityQuestionError(error: Error)

}
