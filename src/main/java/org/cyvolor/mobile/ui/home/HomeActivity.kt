/*
 * Hosts a bottom-navigation screen that swaps five tab fragments into one container, creating each
 * on first use and caching it by enum ordinal and tag. onCreate reads the token and unread count
 * from the launch intent, restores the selected menu id, builds the navigation and registers a
 * connectivity receiver that onDestroy unregisters. Taps flow through selectFragment to selectTab,
 * which reuses a cached or fragment-manager-held instance before calling getFragment. Network
 * callbacks only toggle an error icon on the bar.
 */
package org.cyvolor.mobile.ui.home

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityHomeBinding
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.addBadge
import org.cyvolor.mobile.ui.home.profile.ProfileFragment
import org.cyvolor.mobile.ui.toggleErrorIcon
import org.cyvolor.mobile.ui.util.NetworkStateReceiver
import org.cyvolor.mobile.utils.WebViewFragment

class HomeActivity : AbstractActivity(), NetworkStateReceiver.NetworkStateReceiverListener {

    private lateinit var binding: ActivityHomeBinding

    private var enableChords: Boolean? = null
    private var selectedItemId: Int? = null
    private var networkStateReceiver: NetworkStateReceiver? = null
    private lateinit var token: String

    /**
     * One slot per NavigationItems entry, indexed by ordinal; it starts empty after each
     * recreation.
     */
    private val fragments: Array<Fragment?> = arrayOfNulls(NavigationItems.values().size)

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val unreadNotifications = intent.getStringExtra(UNREAD_NOTIFICATIONS) ?: "0"
        // The restored value is a menu id written by onSaveInstanceState, not a NavigationItems
        // ordinal.
        selectedItemId = if (savedInstanceState != null) {
            savedInstanceState.getInt(SELECTED_ITEM_ID)
        } else { // First load. No menu item matches, so Home is shown by default
            0
        }

        // Must be set before initBottomNavigation, since the first tab selection may build
        // HomeFragment from it; a missing extra makes onCreate throw.
        token = intent?.getStringExtra(TOKEN) ?: throw IllegalArgumentException("TOKEN is required")

        initBottomNavigation(unreadNotifications, selectedItemId)

        // Paired with the listener removal and unregister in onDestroy.
        networkStateReceiver = NetworkStateReceiver()
        networkStateReceiver?.addListener(this)
        this.registerReceiver(networkStateReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        Log.i(TAG, "Restoring previous instance state!")
        outState.putInt(SELECTED_ITEM_ID, binding.bottomNavigation.selectedItemId)
    }

    override fun onDestroy() {
        super.onDestroy()

        networkStateReceiver?.removeListener(this)
        this.unregisterReceiver(networkStateReceiver)
    }

    private fun initBottomNavigation(unreadNotifications: String?, selectedItemId: Int?) {
        Log.i(TAG, "Configuring bottom navigation")

        binding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            selectFragment(item.itemId)
            true
        }

        selectFragment(selectedItemId)

        // The badge goes at the NOTIFICATIONS ordinal, 1; an absent count was defaulted to "0" in
        // onCreate, and toInt requires an integer string.
        binding.bottomNavigation.addBadge(NavigationItems.NOTIFICATIONS.ordinal, unreadNotifications!!.toInt())
    }

    /**
     * Null or any unknown id shows HOME.
     */
    private fun selectFragment(itemId: Int?) {
        when (itemId) {
            R.id.mnuHome -> selectTab(NavigationItems.HOME)
            R.id.mnuNotifications -> selectTab(NavigationItems.NOTIFICATIONS)
            R.id.mnuMantrabook -> selectTab(NavigationItems.BOOKS)
            R.id.mnuSongbook -> selectTab(NavigationItems.SONGBOOK)
            R.id.mnuProfile -> selectTab(NavigationItems.PROFILE)
            else -> selectTab(NavigationItems.HOME)
        }
    }

    /**
     * Lookup order is the array, then the fragment manager by the enum name tag (e.g. "PROFILE"),
     * then getFragment; whichever instance is found replaces the container content under that same
     * tag, so a recreated activity can find it again.
     */
    private fun selectTab(navigationItem: NavigationItems): Boolean {
        val position = navigationItem.ordinal
        val idFragment = navigationItem.name
        var fragment = fragments[position]

        if (fragment == null) {
            // After recreation the fragment manager may still hold the instance under its tag, so
            // reusing it avoids a second copy.
            fragments[position] = supportFragmentManager.findFragmentByTag(idFragment)
            fragment = fragments[position]
        }

        Log.i(TAG, "Number of fragments: ${fragments.size}")

        if (fragment == null) {
            fragment = getFragment(position)
            fragments[position] = fragment
            if (fragment != null) {
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frmContainer, fragment, idFragment)
                    .commit()
            }
        } else {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.frmContainer, fragment, idFragment)
                .commit()
        }

        return true
    }

    /**
     * HOME and PROFILE get the token and the other three load web pages; the exception is only for
     * positions outside the five ordinals, which selectTab never passes.
     */
    private fun getFragment(position: Int) : Fragment? {
        val fragment : Fragment
        if (position == NavigationItems.HOME.ordinal) {
            fragment = HomeFragment.newInstance(token)
        } else if (position == NavigationItems.NOTIFICATIONS.ordinal) {
            fragment = WebViewFragment.newInstance("https://bulletin.example/index.html", false, true)
        } else if (position == NavigationItems.SONGBOOK.ordinal) {
            fragment = WebViewFragment.newInstance("music/index.html")
        } else if (position == NavigationItems.BOOKS.ordinal) {
            fragment = WebViewFragment.newInstance("books/index.html")
        } else if (position == NavigationItems.PROFILE.ordinal) {
            fragment = ProfileFragment.newInstance(token)
        } else {
            throw IllegalArgumentException("There aren't fragments to show with position: $position")
        }

        return fragment
    }

    override fun networkAvailable() {
        binding.bottomNavigation.toggleErrorIcon(false)
    }

    override fun networkUnavailable() {
        binding.bottomNavigation.toggleErrorIcon(true)
    }

    companion object {
        private const val UNREAD_NOTIFICATIONS = "unread_notifications"
        private const val SELECTED_ITEM_ID = "current_tab"
        private const val TOKEN = "token"
        private const val TAG = "nv"

        /**
         * NEW_TASK lets a non-activity context start this screen, and SINGLE_TOP reuses an
         * instance already at the top instead of stacking another.
         */
        fun start(context: Context, token: String, unreadNotifications: String) {
            val intent = Intent(context, HomeActivity::class.java)

            intent.putExtra(TOKEN, token)
            intent.putExtra(UNREAD_NOTIFICATIONS, unreadNotifications)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP

            context.startActivity(intent)
        }
    }

    /**
     * Entry order sets each tab's array slot and the badge position, so reordering changes both.
     */
    enum class NavigationItems {
        HOME,
        NOTIFICATIONS,
        SONGBOOK,
        BOOKS,
        PROFILE
    }

}
