/*
 * Validates the sign-up form field by field and hands the values to NewUserService, registering
 * itself as the listener, but only when every check passes and the device reports a connection.
 * signUp drives the flow: it shows loading, runs isValidForm, then either opens the no-connection
 * dialog or calls the service. The service answers through onSignUpSuccess or onSignUpError. Every
 * error and loading change goes to the nullable view inherited from BasePresenter, so these calls
 * have no effect while no view is attached. The shared securityPattern must be assigned before any
 * validation runs.
 */
package org.cyvolor.mobile.ui.signup

import android.net.NetworkInfo
import android.util.Log
import android.util.Patterns
import java.util.regex.Pattern
import org.cyvolor.mobile.service.Country
import org.cyvolor.mobile.service.Language
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.Error
import org.cyvolor.mobile.utils.InternetConnection
import unnamed.NewUserService

class SignUpPresenter(private val signUpService: NewUserService) : BasePresenter<SignUpView>(), NewUserService.SignUpListener {

    companion object {
        /**
         * This is shared by all presenter instances. isValidForm matches the security answer
         * against it and dereferences the matcher with !!, so it has to be set before signUp is
         * called.
         */
        var securityPattern: Pattern? = null
    }
    

    fun signUp(email: String, language: Language?, firstname: String, lastname: String, password: String, repeatPassword: String,
               country: Country?, city: String, securityAnswer: String, community: String, info: NetworkInfo?) {
        // Loading is hidden in this method only when validation fails; a failed request hides it
        // in onSignUpError.
        view?.showLoading()
        if (isValidForm(email, language, firstname, lastname, password, repeatPassword, country, city, securityAnswer, community)) {
            if (!InternetConnection.isConnected(info)) {
                view?.showNoInternetConnectionDialog()
            } else {
                // The !! on language and country cannot fail here, because isValidForm returns
                // false whenever either of them is null.
                signUpService.signUp(this, email, language?.value!!, firstname, lastname, password, country?.value!!, city, community)
            }
        } else {
            view?.hideLoading()
        }
    }

    override fun onSignUpSuccess() {
        view?.showSignUpSuccess()
    }

    override fun onSignUpError() {
        view?.hideLoading()
        view?.showSignUpError()
    }

    private fun isValidForm(email: String, language: Language?, firstname: String, lastname: String, password: String,
                            repeatPassword: String, country: Country?, city: String, securityQuestionAnswer: String,
                            community: String): Boolean {
        Log.i("nv","Clearing signUp form")
        // All field errors are cleared first, so only the errors from this run stay visible.
        view?.clearEmailError()
        view?.clearLanguageError()
        view?.clearFirstNameError()
        view?.clearLastNameError()
        view?.clearPasswordError()
        view?.clearRepeatPasswordError()
        view?.clearCountryError()
        view?.clearCityError()
        view?.clearCommunityError()
        view?.clearSecurityQuestionError()

        var isValid = true
        Log.i("nv","Validating signUp form")
        // An empty email also fails this format check, so for "" the view receives EMAIL_FORMAT
        // and then BLANK_FIELD.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view?.showEmailError(Error.EMAIL_FORMAT)
            isValid = false
        }
        if (email.isBlank()) {
            view?.showEmailError(Error.BLANK_FIELD)
            isValid = false
        }
        if (language == null) {
            view?.showLanguageError(Error.BLANK_FIELD)
            isValid = false
        }
        if (firstname.isBlank()) {
            view?.showFirstNameError(Error.BLANK_FIELD)
            isValid = false
        }
        if (lastname.isBlank()) {
            view?.showLastNameError(Error.BLANK_FIELD)
            isValid = false
        }
        if (password.isBlank()) {
            view?.showPasswordError(Error.BLANK_FIELD)
            isValid = false
        }
        if (repeatPassword.isBlank()) {
            view?.showRepeatPasswordError(Error.BLANK_FIELD)
            isValid = false
        }
        // Mismatch is checked only when both fields are filled, so a blank field reports only
        // BLANK_FIELD. For "abc" against "abd", the error goes on the password field, not the
        // repeat field.
        if(!password.isBlank() && !repeatPassword.isBlank() && password != repeatPassword) {
            view?.showPasswordError(Error.PASSWORDS_DOES_NOT_MATCH)
            isValid = false
        }
        if (country == null) {
            view?.showCountryError(Error.BLANK_FIELD)
            isValid = false
        }
        if (city.isBlank()) {
            view?.showCityError(Error.BLANK_FIELD)
            isValid = false
        }
        if (community.isBlank()) {
            view?.showCommunityError(Error.BLANK_FIELD)
            isValid = false
        }
        
        val matcher = securityPattern?.matcher(securityQuestionAnswer)
        if (!matcher!!.matches()) {
            view?.showSecurityQuestionError(Error.WRONG_ANSWER)
            isValid = false
        }
        Log.i("nv", "is form valid ? " + isValid)
        return isValid
    }
}
