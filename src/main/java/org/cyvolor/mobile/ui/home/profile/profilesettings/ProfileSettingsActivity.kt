/*
 * Lets the user pick a profile language from a dropdown and save it through
 * ProfileSettingsPresenter, using the token passed in the launch intent. Languages and countries
 * come from LanguageService and CountryService; only the language list is attached to a field. The
 * presenter is created in onCreate, attached and initialised in onStart, and detached in onStop.
 * It calls back through ProfileSettingsView to set the shown language, mark or clear the field's
 * error, show the wait indicator and show dialogs. The loaded user and the current selections are
 * written to saved state and read back in onCreate.
 */
package org.cyvolor.mobile.ui.home.profile.profilesettings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.ArrayAdapter

import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityProfilesettingsBinding
import org.cyvolor.mobile.service.Country
import org.cyvolor.mobile.service.CountryService
import org.cyvolor.mobile.service.Language
import org.cyvolor.mobile.service.LanguageService
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.Error
import org.cyvolor.mobile.ui.clearError
import org.cyvolor.mobile.ui.getItem
import org.cyvolor.mobile.ui.putSerializableSafe
import org.cyvolor.mobile.ui.setError

import unnamed.NewUserService
import unnamed.User

class ProfileSettingsActivity : AbstractActivity(), ProfileSettingsView {

    private lateinit var binding: ActivityProfilesettingsBinding

    /**
     * Set from a dropdown click, from setLanguage or from saved state, and read only when Save is
     * tapped.
     */
    private var selectedLanguage: Language? = null
    private var selectedCountry: Country? = null
    private lateinit var languageService: LanguageService
    private lateinit var countryService: CountryService

    private var alertDialog: AlertDialog? = null

    private lateinit var presenter: ProfileSettingsPresenter

    companion object {
        private const val USER = "user"
        private const val SELECTED_COUNTRY = "country"
        private const val SELECTED_LANGUAGE = "language"

        const val TOKEN = "token"

        //Function used from the previous activity to start/display the current activity
        fun start(context: Context, token: String) {
            val intent = Intent(context, ProfileSettingsActivity::class.java)
            intent.putExtra(TOKEN, token)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfilesettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.lytToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.myprofile)

        languageService = LanguageService(applicationContext)
        countryService = CountryService(applicationContext)

        // Restored selections are null on a first launch; as? also yields null if a key holds some
        // other type.
        selectedCountry = savedInstanceState?.getSerializable(SELECTED_COUNTRY) as? Country
        selectedLanguage = savedInstanceState?.getSerializable(SELECTED_LANGUAGE) as? Language

        val languageAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            languageService.languages
        )
        val countryAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line,
            countryService.countries
        )
        binding.spnLanguage.setAdapter(languageAdapter)

        // index refers into the adapter's list, which is built from languageService.languages, so
        // the cast expects a Language at that position.
        binding.spnLanguage.setOnItemClickListener { _, _, index, _ ->
            selectedLanguage = binding.spnLanguage.getItem(index) as Language
        }

        val token = intent.getStringExtra(TOKEN).toString()

        // Unlike the notification screen, the presenter also receives this activity in its
        // constructor, in addition to being attached in onStart.
        presenter = ProfileSettingsPresenter(
            NewUserService,
            token,
            savedInstanceState?.getSerializable(USER) as User?,
            this
        )

        // A language chosen in the dropdown, set by setLanguage or restored from saved state; the
        // presenter shows the field's error when there is none.
        binding.btnSave.setOnClickListener {
            presenter.save(
                language = selectedLanguage,
            )
        }
    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "Attaching ProfileSettingsView to ProfileSettingsPresenter")
        presenter.attachView(this)
        // init runs on every start and after attaching, so anything it shows reaches this
        // activity.
        presenter.init()

    }

    override fun onStop() {
        Log.i("nv", "Detaching ProfileSettingsView of ProfileSettingsPresenter")
        presenter.detachView()

        alertDialog?.dismiss()
        super.onStop()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same keys that onCreate reads, so the user and the selections survive
        // recreation.
        outState.putSerializableSafe(USER, presenter.user)
        outState.putSerializableSafe(SELECTED_LANGUAGE, selectedLanguage)
        outState.putSerializableSafe(SELECTED_COUNTRY, selectedCountry)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showLoading() {
        // Supplies the wait message to the showLoading overload inherited from AbstractActivity.
        showLoading(resources.getString(R.string.wait_please))
    }

    override fun clearLanguageError() {
        binding.spnLanguage.clearError()
    }

    override fun showLanguageError(error: Error) {
        binding.spnLanguage.setError(error)
    }

    override fun setLanguage(langCode: String) {
        // Matches on the language value; an unknown code leaves selectedLanguage null, and a save
        // then shows the field's error until one is picked. The text does not filter the
        // dropdown, so every language can still be picked.
        selectedLanguage = languageService.languages.find { it -> it.value == langCode }
        // With no match the description is null and the field is emptied, so the shown text agrees
        // with the missing selection.
        binding.spnLanguage.setText(selectedLanguage?.description, false)
    }

    /**
     * The dialog cannot be cancelled, so it closes only through OK, which dispatches a back press
     * rather than just dismissing it.
     */
    override fun showErrorDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.genericserror_title))
            .setMessage(getString(R.string.genericerror_message))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onBackPressedDispatcher.onBackPressed()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Also not cancellable; OK finishes the activity instead of dismissing the dialog, unlike the
     * notification screen, which stays open.
     */
    override fun showSuccessDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.settings_savesuccess_title))
            .setMessage(getString(R.string.settings_savesuccess_message))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finish()
            }
            .setCancelable(false)
            .create()
            .show()
    }
}
