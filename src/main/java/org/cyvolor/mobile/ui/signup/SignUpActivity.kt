/*
 * Android registration screen that collects a new user's details and hands them to SignUpPresenter
 * for validation and submission. onCreate inflates the layout, fills the country and language
 * dropdowns, and wires the sign-up button to pass every field's text, the picked Country and
 * Language, and networkInfo to presenter.signUp. The presenter is attached to this view in onStart
 * and detached in onStop, so that pair brackets the visible period in which it can call back for
 * loading, dialogs and per-field errors. The country and language picks live in fields that only
 * the dropdown item clicks set.
 */
package org.cyvolor.mobile.ui.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivitySignupBinding
import org.cyvolor.mobile.service.Country
import org.cyvolor.mobile.service.CountryService
import org.cyvolor.mobile.service.Language
import org.cyvolor.mobile.service.LanguageService
import org.cyvolor.mobile.ui.Error
import org.cyvolor.mobile.ui.clearError
import org.cyvolor.mobile.ui.getItem
import org.cyvolor.mobile.ui.networkInfo
import org.cyvolor.mobile.ui.text
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.login.LoginActivity
import org.cyvolor.mobile.ui.setError
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.ui.terms.TermsActivity
import java.util.regex.Pattern
import unnamed.NewUserService

class SignUpActivity : AppCompatActivity(), SignUpView {

    companion object {
        /**
         * Launches the screen with a bare intent and no extras, so nothing is carried in from the
         * caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SignUpActivity::class.java))
        }
    }

    private lateinit var binding: ActivitySignupBinding
    private lateinit var presenter: SignUpPresenter

    /**
     * Stays null until the user taps an item in the country dropdown; it is passed to signUp as
     * is, so a null reaches the presenter when nothing was picked.
     */
    private var selectedCountry: Country? = null
    private var selectedLanguage: Language? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()
        initCountrySpinner()
        initLanguageSpinner()

        // The lambda reads presenter only when clicked; the lateinit field is assigned at the end
        // of onCreate, before any click can be delivered.
        binding.btnSignUp.setOnClickListener {
            presenter.signUp(
                binding.txtEmail.text,
                selectedLanguage,
                binding.txtFirstName.text,
                binding.txtLastName.text,
                binding.txtPassword.text,
                binding.txtRepeatPassword.text,
                selectedCountry,
                binding.txtCity.text,
                binding.txtSecurityQuestion.text,
                binding.txtCommunity.text,
                networkInfo
            )
        }

        binding.btnTerms.setOnClickListener { goToTerms() }

        Log.i("nv", "Initializing SignUpPresenter")
        // The pattern is a companion field, so it is shared by every presenter instance; it is set
        // before the presenter is built so it is in place by the first signUp call.
        SignUpPresenter.securityPattern = Pattern.compile(getString(R.string.security_answer_pattern))
        presenter = SignUpPresenter(NewUserService)
    }

    override fun onStart() {
        super.onStart()

        Log.i("nv", "Attaching SignUpView to SignUpPresenter")
        // Attaching in onStart rather than onCreate re-attaches the same presenter each time the
        // activity becomes visible again after onStop.
        presenter.attachView(this)
    }

    override fun onStop() {
        Log.i("nv", "Detaching SignUpView from SignUpPresenter")
        // Detaching before super.onStop stops the presenter from driving views of a stopped
        // activity.
        presenter.detachView()

        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in initToolbar arrives here as android.R.id.home and is treated
        // like the back button.
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    //region Navigation

    override fun goToTerms() {
        Log.i("nv", "Going to Terms")
        TermsActivity.start(this)
    }

    //endregion

    //region Feedback user

    override fun showLoading() {
        binding.loading.show()
    }

    override fun hideLoading() {
        binding.loading.hide()
    }

    override fun showNoInternetConnectionDialog() {
        // Hides the progress indicator first so it does not keep showing behind the dialog.
        hideLoading()
        AlertDialog.Builder(this).apply {
            setMessage(R.string.no_internet_error)
            setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        }.create().show()
    }

    override fun showSignUpSuccess() {
        hideLoading()
        // Not cancelable: OK is the only way out and it leads to login.
        AlertDialog.Builder(this)
            .setTitle(R.string.signupsuccess_title)
            .setMessage(R.string.signupsuccess_message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                LoginActivity.start(this)
                // Finishing here removes the sign-up screen, so going back from login does not
                // return to the filled-in form.
                finish()
            }
            .setCancelable(false)
            .create().show()
    }

    override fun showSignUpError() {
        AlertDialog.Builder(this)
            .setTitle(R.string.signuperror_title)
            .setMessage(R.string.signuperror_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    //endregion

    //region Errors

    override fun showEmailError(error: Error) {
        // Each field has a show/clear pair; the presenter decides which to call, and these only
        // forward the Error to the setError and clearError helpers from the ui package.
        binding.txtEmail.setError(error)
    }

    override fun clearEmailError() {
        binding.txtEmail.clearError()
    }

    override fun showLanguageError(error: Error) {
        binding.spnLanguage.setError(error)
    }

    override fun clearLanguageError() {
        binding.spnLanguage.clearError()
    }

    override fun showFirstNameError(error: Error) {
        binding.txtFirstName.setError(error)
    }

    override fun clearFirstNameError() {
        binding.txtFirstName.clearError()
    }

    override fun showLastNameError(error: Error) {
        binding.txtLastName.setError(error)
    }

    override fun clearLastNameError() {
        binding.txtLastName.clearError()
    }

    override fun showPasswordError(error: Error) {
        binding.txtPassword.setError(error)
    }

    override fun clearPasswordError() {
        binding.txtPassword.clearError()
    }

    override fun showRepeatPasswordError(error: Error) {
        binding.txtRepeatPassword.setError(error)
    }

    override fun clearRepeatPasswordError() {
        binding.txtRepeatPassword.clearError()
    }

    override fun showCountryError(error: Error) {
        binding.spnCountry.setError(error)
    }

    override fun clearCountryError() {
        binding.spnCountry.clearError()
    }

    override fun showCityError(error: Error) {
        binding.txtCity.setError(error)
    }

    override fun clearCityError() {
        binding.txtCity.clearError()
    }

    override fun showCommunityError(error: Error) {
        binding.txtCommunity.setError(error)
    }

    override fun clearCommunityError() {
        binding.txtCommunity.clearError()
    }

    override fun clearSecurityQuestionError() {
        binding.txtSecurityQuestion.clearError()
    }

    override fun showSecurityQuestionError(error: Error) {
        binding.txtSecurityQuestion.setError(error)
    }

    //endregion

    private fun initToolbar() {
        setSupportActionBar(binding.lytToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initCountrySpinner() {
        // Uses applicationContext so the service does not hold a reference to this activity.
        val countries = CountryService(applicationContext).countries
        val countriesAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            countries
        )
        binding.spnCountry.setAdapter(countriesAdapter)
        binding.spnCountry.setOnItemClickListener { _, _, position, _ ->
            selectedCountry = binding.spnCountry.getItem(position) as Country
        }
    }

    private fun initLanguageSpinner() {
        // Built the same way as the country dropdown, with the picked item stored in
        // selectedLanguage.
        val languages = LanguageService(applicationContext).languages
        val languagesAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            languages
        )
        binding.spnLanguage.setAdapter(languagesAdapter)
        binding.spnLanguage.setOnItemClickListener { _, _, position, _ ->
            selectedLanguage = binding.spnLanguage.getItem(position) as Language
        }
    }
}
