/*
 * Shows the profile menu. It binds the layout, gives each menu button a tinted left icon and sends
 * clicks to ProfilePresenter, which calls back through ProfileView to navigate or show dialogs.
 * The access token comes from the fragment arguments set by newInstance and is passed on to the
 * profile, notification-settings and favourites screens. The presenter is built in onCreate on an
 * AuthRepository backed by the default preferences. It is attached in onStart and detached in
 * onDestroy.
 */
package org.cyvolor.mobile.ui.home.profile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.firebase.analytics.FirebaseAnalytics

import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.FragmentProfileBinding
import org.cyvolor.mobile.repository.AuthRepository
import org.cyvolor.mobile.ui.AbstractFragment
import org.cyvolor.mobile.ui.finishActivity
import org.cyvolor.mobile.ui.appCompatActivity
import org.cyvolor.mobile.ui.networkInfo
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.setDrawableLeftWithColor
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.ui.favorites.FavoritesActivity
import org.cyvolor.mobile.ui.home.profile.notificationsettings.NotificationSettingsActivity
import org.cyvolor.mobile.ui.home.profile.profilesettings.ProfileSettingsActivity
import org.cyvolor.mobile.ui.login.LoginActivity
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.WebViewActivity
import org.cyvolor.mobile.utils.getObjectMapper

class ProfileFragment : AbstractFragment(), ProfileView {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read before onCreateView has set _binding, so any view access must come after
     * inflation.
     */
    private val binding get() = _binding!!

    private lateinit var presenter: ProfilePresenter

    private lateinit var token: String


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val repository = AuthRepository(
            PreferenceHelper.defaultPrefs(requireActivity().applicationContext),
            requireActivity().applicationContext.getObjectMapper()
        )

        presenter = ProfilePresenter(repository)

        // A fragment created without newInstance has no token and fails here with
        // IllegalArgumentException.
        this.token = arguments?.getString(TOKEN)
            ?: throw IllegalArgumentException("TOKEN is required")
    }

    override fun onStart() {
        super.onStart()

        presenter.attachView(this)

        // Runs on every onStart, so icons, listeners and the toolbar are set up again each time
        // the fragment becomes visible.
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        Log.i("nv", "Detaching ProfileView of ProfilePresenter")

        presenter.detachView()
    }


    private fun initViews() {

        // Each button is styled and wired only if the binding provides it. All icons use the
        // secondary text colour except favourites, which is tinted red.
        binding.btnLogout?.let {
            it.setDrawableLeftWithColor(
                R.drawable.ic_logout,
                R.color.secondary_text
            )
        }

        binding.btnDonations?.let {
            it.setDrawableLeftWithColor(
                R.drawable.ic_donations,
                R.color.secondary_text
            )
        }

        binding.btnProfile?.let {
            it.setDrawableLeftWithColor(
                R.drawable.ic_account_circle,
                R.color.secondary_text
            )
        }

        binding.btnNotificationSettings?.let {
            it.setDrawableLeftWithColor(
                R.drawable.mnu_notifications,
                R.color.secondary_text
            )
        }

        binding.btnBooks?.let {
            it.setDrawableLeftWithColor(
                R.drawable.ic_books,
                R.color.secondary_text
            )
        }

        binding.btnFavourites?.let {
            it.setDrawableLeftWithColor(
                R.drawable.ic_favorites,
                R.color.red
            )
        }

        binding.btnFavourites?.let {
            it.setOnClickListener { presenter.onFavouritesPressed() }
        }

        binding.btnLogout?.let {
            it.setOnClickListener { presenter.onLogoutPressed() }
        }

        binding.btnProfile?.let {
            it.setOnClickListener {
                // The host activity's network info is read at click time, so the presenter checks
                // connectivity against the current state on each press.
                presenter.onAccountPressed(appCompatActivity?.networkInfo)
            }
        }

        binding.btnNotificationSettings?.let {
            it.setOnClickListener {
                presenter.onNotificationSettingsPressed(appCompatActivity?.networkInfo)
            }
        }

        binding.btnDonations?.let {
            it.setOnClickListener {
                presenter.onDonationPressed(appCompatActivity?.networkInfo)
            }
        }

        binding.btnBooks?.let {
            // Books calls goToBooks directly, with no presenter step and no connectivity check.
            it.setOnClickListener { goToBooks() }
        }


        appCompatActivity?.let {
            // Makes the layout's toolbar the activity's action bar and hides its title.
            it.setSupportActionBar(binding.lytToolbar.toolbar)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
        }


    }


    override fun goToLogin() {
        Log.i("nv", "Going to login")

        // Starts the login screen before calling finishActivity.
        LoginActivity.start(requireContext())

        finishActivity()
    }

    override fun goToMyProfile() {
        ProfileSettingsActivity.start(requireContext(), token)
    }

    override fun goToDonationSettings() {
        // Obtain the FirebaseAnalytics instance.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val bundle = Bundle()
        bundle.putString("Donation", "Settings") // Log event
        // A "purchase" analytics event carrying the Donation entry is logged before the external
        // page opens.
        firebaseAnalytics.logEvent("purchase", bundle)

        val intent = Intent(Intent.ACTION_VIEW)
        // ACTION_VIEW lets the system pick an app to show DONATION_PAGE.
        intent.data = Uri.parse(DONATION_PAGE)
        startActivity(intent)
    }


    override fun showLoading() {
        binding.lytLoadingView.root?.show()
    }

    override fun hideLoading() {
        binding.lytLoadingView.root?.hide()
    }

    override fun goToNotificationSettings() {
        NotificationSettingsActivity.start(requireContext(), token)
    }

    override fun goToFavourites() {
        FavoritesActivity.start(requireContext(), token)
    }

    override fun goToBooks() {
        // Loads a page from the app's bundled assets into WebViewActivity.
        WebViewActivity.start_from_assets(requireContext(), "", "books/general_books/index.html")
    }

    override fun showLogoutError() {
        // The dialog cannot be cancelled and its only button calls goToLogin, so a failed
        // credential delete still ends on the login screen.
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.logouterror_title))
            .setMessage(getString(R.string.logouterror_message))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                goToLogin()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun showNoInternetConnectionDialog() {
        // OK only dismisses the dialog, and the user stays on the profile menu.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.no_internet_error))
            .setPositiveButton(android.R.string.ok) { dialog, _ -> run { dialog.dismiss() } }
            .create()
            .show()
    }

    companion object {
        /**
         * The argument key shared by newInstance, which writes the token, and onCreate, which
         * reads it.
         */
        private const val TOKEN = "token"
        const val DONATION_PAGE = "https://www.charity.example/donations/35492/"

        /**
         * Builds the fragment with the token already in its arguments, which onCreate requires.
         */
        fun newInstance(token: String) =
            ProfileFragment().apply {
                arguments = Bundle().apply {
                    putString(TOKEN, token)
                }
            }
    }
}
