/*
 * Keeps the profile settings screen's User in step between a JSON copy in SharedPreferences and
 * the remote user service, and applies the chosen language to the whole app. init reads the cached
 * User. When there is none, it builds one from the device language and requests the details, whose
 * success callback caches the user and shows it. save validates the language, caches the updated
 * User, sends it to the service, then stores the language preference, sets the default Locale and
 * relaunches the app's launch activity in a cleared task. Service results come back through the
 * listener callbacks, which report to the nullable view.
 */
package org.cyvolor.mobile.ui.home.profile.profilesettings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.widget.Toast

import com.google.gson.Gson

import java.util.Locale

import org.cyvolor.mobile.service.Country
import org.cyvolor.mobile.service.Language
import org.cyvolor.mobile.ui.BasePresenter
import org.cyvolor.mobile.ui.Error

import unnamed.NewUserService
import unnamed.User

/**
 * The constructor's user is overwritten by init. save casts context to Activity, so this presenter
 * must be built with an Activity context for save to work.
 */
class ProfileSettingsPresenter
    (
    private val userService: NewUserService,
    private val token: String,
    internal var user: User?,
    private val context: Context
) : BasePresenter<ProfileSettingsView> (), NewUserService.GetDetailsListener,NewUserService.SaveProfileListener {
    // The cached User replaces the one passed to the constructor. Without a cached copy the user's
    // details are fetched, and their success caches the user and populates the view.
    fun init() {
        user = loadUserFromLocal()
        if (user == null) {
            // Fall back to the device language
            val languageCode = Locale.getDefault().language
            // Until details arrive, this placeholder holds only the device language. If the
            // details request fails it stays in place, and save copies it.
            user = User(languageCode)
            // The presenter is its own listener, so the reply lands in onGetDetailsSuccess or
            // onGetDetailsError.
            userService.details(this, token)
        } else {
            // The !! is needed because user is a mutable property and cannot be smart-cast, even
            // though it was just checked.
            populateView(user!!)
        }
    }

    fun save(language: Language?) {
        // Only the language is validated; the other fields are passed as null. On failure, save
        // returns after the view has been shown the error.
        if (!isValidForm(language, null, null, null, null, null)) return
        // language is non-null once validation passed. The outer !! relies on user being set,
        // which init does.
        val updatedUser = user?.copy(defaultLanguage = language!!.value)!!
        // The cache is written before the restart, so the next init after relaunch reads the new
        // language without a network call.
        saveUserToLocal(updatedUser)
        userService.saveProfile(this, token, updatedUser)
        changeLanguageAndRestartApp(context as Activity,language.value)
    }

    fun setAppLanguage(context: Context, languageCode: String) {
        // 1. Set the new locale
        val locale = Locale(languageCode)
        Locale.setDefault(locale)

        // The existing configuration is copied, and the copy gets the new locale.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)

        // 2. Update the context's configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createConfigurationContext(config)
        } else {
            @Suppress("DEPRECATION")
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        // 3. Notify the user
        Toast.makeText(context, "Language updated to $languageCode", Toast.LENGTH_SHORT).show()

        // 4. Recreate the UI when called from an Activity
        if (context is Activity) {
            // Unlike changeLanguageAndRestartApp, this method stores no preference and does not
            // relaunch; only an Activity context gets recreated.
            context.recreate()
        }
    }

    fun saveLanguagePreference(context: Context, languageCode: String) {
        // The "settings" file and its "language" key are separate from PREFS_NAME, which holds
        // only the cached User JSON.
        val sharedPref = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString("language", languageCode)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }

    fun changeLanguageAndRestartApp(activity: Activity, languageCode: String) {
        // 1. Save user choice
        saveLanguagePreference(activity, languageCode)

        // 2. Set locale and update configuration
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        val config = Configuration(activity.resources.configuration)
        config.setLocale(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.createConfigurationContext(config)
        } else {
            @Suppress("DEPRECATION")
            activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
        }

        // 3. Restart the app
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        // CLEAR_TASK together with NEW_TASK discards the existing task, so the launch activity
        // starts fresh under the new locale.
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        activity.finishAffinity() // Close all activities
    }

    private fun isValidForm(
        language: Language?,
        firstname: String?,
        lastname: String?,
        country: Country?,
        city: String?,
        community: String?,
    ): Boolean {
        Log.i("nv", "Clearing profile settings form")
        // The earlier error is cleared first, so a valid language removes a previously shown
        // message. For example, save(null) returns false and shows BLANK_FIELD.
        view?.clearLanguageError()
        Log.i("nv", "Validating profile settings form")

        var isFormValid = true
        if (language == null) {
            isFormValid = false
            view?.showLanguageError(Error.BLANK_FIELD)
        }
        Log.i("nv", "is form valid ? $isFormValid")
        return isFormValid
    }

    override fun onGetDetailsSuccess(user: User) {
        // The fetched user replaces the placeholder from init and is cached, so later init calls
        // skip the network request.
        this.user = user
        saveUserToLocal(this.user!!)
        populateView(this.user!!)
    }

    override fun onGetDetailsError() {
        view?.showErrorDialog()
    }

    override fun onSaveProfileSuccess() {
        view?.showSuccessDialog()
    }

    override fun onSaveProfileError() {
        view?.showErrorDialog()
    }

    private fun saveUserToLocal(user: User) {
        val sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString(KEY_USER_DATA, user.toJson())
            apply()
        }
    }

    private fun loadUserFromLocal(): User? {
        val sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val json = sharedPref.getString(KEY_USER_DATA, null)
        // Returns null when nothing has been cached yet. That null is what sends init to the
        // service.
        return if (json != null) Gson().fromJson(json, User::class.java) else null
    }

    private fun populateView(user: User) {
        // Set language
        user.defaultLanguage?.let { view?.setLanguage(it) }
    }

    companion object {
        private const val PREFS_NAME = "profile_settings"
        private const val KEY_USER_DATA = "user_data"
    }
}

/**
 * The same Gson mapping is used by loadUserFromLocal, so the cached JSON reads back into a User.
 */
fun User.toJson(): String = Gson().toJson(this)
