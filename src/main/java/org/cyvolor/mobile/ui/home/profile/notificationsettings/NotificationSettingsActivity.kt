/*
 * Displays three notification switches for the user identified by the token in the launch intent,
 * and leaves loading and saving to NotificationSettingsPresenter. The presenter is built in
 * onCreate, attached as view in onStart and detached in onStop. It sets the switches, the wait
 * indicator and the dialogs through NotificationSettingsView. The loaded user is kept in the
 * saved-state bundle, so a recreated screen skips a second fetch.
 */
package org.cyvolor.mobile.ui.home.profile.notificationsettings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityNotificationsettingsBinding
import org.cyvolor.mobile.ui.AbstractActivity

import unnamed.NewUserService
import unnamed.User

class NotificationSettingsActivity : AbstractActivity(), NotificationSettingsView {

    private lateinit var binding: ActivityNotificationsettingsBinding

    private lateinit var presenter: NotificationSettingsPresenter

    companion object {

        private const val USER = "user"

        /**
         * Extra key under which start puts the token; onCreate reads it back with the same key.
         */
        const val TOKEN = "token"

        //Function used from the previous activity to start/display the current activity
        fun start(context: Context, token: String) {
            val intent = Intent(context, NotificationSettingsActivity::class.java)
            intent.putExtra(TOKEN, token)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNotificationsettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initToolbar()

        val token = intent.getStringExtra(TOKEN).toString()

        // A user restored from saved state, or null on a first launch, which makes init fetch the
        // details from the service.
        presenter = NotificationSettingsPresenter(
            NewUserService,
            token,
            savedInstanceState?.getSerializable(USER) as? User,
        )

        // Sends the switch states as they stand when tapped, whether or not the loaded details
        // have been applied to them yet.
        binding.btnSave.setOnClickListener {
            presenter.saveNotificationSettings(
                binding.swtRecentlyAdded.isChecked,
                binding.swtNewFeatures.isChecked,
                binding.swtNews.isChecked
            )
        }

    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "Attaching NotificationSettingsView to NotificationSettingsPresenter")
        // Attaching before init matters: init calls showLoading on the view, and that call is
        // skipped while no view is attached.
        presenter.attachView(this)
        presenter.init();
    }

    override fun onStop() {
        Log.i("nv", "Detaching NotificationSettingsView of NotificationSettingsPresenter")
        presenter.detachView()

        super.onStop()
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

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only a loaded user is stored; with none, the next onCreate gets null and the details are
        // fetched again.
        if (presenter.user != null) {
            outState.putSerializable(USER, presenter.user)
        }
    }

    /**
     * hideLoading is not overridden here, so the NotificationSettingsView requirement is met by
     * the one AbstractActivity provides.
     */
    override fun showLoading() {
        super.showLoading(resources.getString(R.string.wait_please))
    }

    override fun setRecentlyAddedStatus( recentlyAdded:Boolean)
    {
        binding.swtRecentlyAdded.setChecked(recentlyAdded);
    }
    override fun setNewsStatus(news:Boolean)
    {
        binding.swtNews.setChecked(news);
    }

    override fun setNewFeaturesStatus( features:Boolean)
    {
        binding.swtNewFeatures.setChecked(features);
    }

    /**
     * OK only dismisses the dialog; the user stays on the screen and can save again.
     */
    override fun showErrorDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(getString(R.string.genericerror_message))
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
        builder.create()

        builder.show()
    }

    override fun showSuccessDialog() {
        val builder = AlertDialog.Builder(this)

        builder.setTitle(getString(R.string.settings_savesuccess_title))
        builder.setMessage(getString(R.string.settings_savesuccess_message))
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
        builder.create()

        builder.show()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.lytToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.notificationsettings)
    }
    }
