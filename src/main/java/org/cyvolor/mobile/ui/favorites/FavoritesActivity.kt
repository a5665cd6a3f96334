/*
 * Lists the user's favorite events from a FavoritesRepository built over the default preferences.
 * Each onResume shows the loading view and fetches with the activity as listener, and results go
 * to showEvents, which fills the adapter and switches between the list and the empty text.
 * Failures show the server error layout instead. Tapping an event opens the detail screen for a
 * result, and on return the repository is marked as changed and the list is fetched again.
 */
package org.cyvolor.mobile.ui.favorites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import java.lang.ref.WeakReference
import org.cyvolor.mobile.databinding.ActivityFavoritesBinding
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.HomeEvents
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.misc.EventAdapter
import org.cyvolor.mobile.ui.misc.EventListener
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.ui.findAdapter
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.show
import unnamed.FavoritesRepository

class FavoritesActivity : AbstractActivity(), EventListener, FavoritesRepository.OnGetEventsListener {

    private lateinit var binding : ActivityFavoritesBinding
    private lateinit var favoritesRepository: FavoritesRepository
    /**
     * Set once in onCreate and passed on to every detail launch; being lateinit, any read before
     * onCreate throws.
     */
    private lateinit var token: String
    private var events: MutableList<Event>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("nv", "Calling onCreate")
        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initActionBar()
        // A missing extra aborts creation with IllegalArgumentException; start() always puts the
        // extra in.
        token = intent?.getStringExtra(TOKEN) ?: throw IllegalArgumentException("Token is required")
        favoritesRepository = FavoritesRepository(PreferenceHelper.defaultPrefs(applicationContext))
        initViews()
    }

    override fun onResume() {
        super.onResume()

        // Both listener callbacks call hideLoading, so the loading view is cleared whether the
        // fetch succeeds or fails.
        showLoading()

        favoritesRepository.getEvents(this)
    }

    /**
     * The adapter lookup is a safe call, so a missing adapter skips setItems, but visibility still
     * changes; for example, an empty list hides the list and shows the no-events text.
     */
    private fun showEvents(events: List<Event>) {

        binding.rclEventContainer.findAdapter<EventAdapter>()?.setItems(events)

        if (events.isEmpty()) {
            binding.rclEventContainer.hide()
            binding.txtNoEventsToShow.show()
        } else {
            binding.rclEventContainer.show()
            binding.txtNoEventsToShow.hide()
        }
    }

    override fun onClickEvent(event: Event) {
        DetailEventActivity.startActivityForResult(this, event, token)
    }

    override fun onClickTranscriptEvent(event: Event) {
        DetailEventActivity.startActivityForResult(this, event, token)
    }

    /**
     * Clears any error left by an earlier failure before rendering; homeEvents and
     * shouldReloadFavorites are not used.
     */
    override fun onGetEventsSuccess(events: List<Event>, homeEvents: HomeEvents?, shouldReloadFavorites: Boolean?) {
        hideServerError()
        showEvents(events)
        hideLoading()
    }

    /**
     * The previously shown list stays as it was; only the error layout is added over it.
     */
    override fun onGetEventsFailure(e: Exception, homeEvents: HomeEvents?) {
        Log.e("nv", "An error occurred trying to get events. Check it later: $e")
        showServerError()
        hideLoading()
    }


    /**
     * Android delivers onActivityResult before onResume, so the onResume fetch also runs after
     * returning from detail.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the detail request reloads here, with markAsEventsChanged(true) set before fetching.
        if (requestCode == DetailEventActivity.RC_DETAIL_EVENT) {
            showLoading()
            favoritesRepository.markAsEventsChanged(true)
            // An anonymous listener replaces this, so success also stores a mutable copy in
            // events, but unlike onGetEventsSuccess it leaves a previously shown server error
            // visible.
            favoritesRepository.getEvents(object : FavoritesRepository.OnGetEventsListener {
                override fun onGetEventsSuccess(
                    events: List<Event>,
                    homeEvents: HomeEvents?,
                    shouldReloadFavorites: Boolean?
                ) {
                    this@FavoritesActivity.events = events.toMutableList()
                    showEvents(events)
                    hideLoading()
                }

                override fun onGetEventsFailure(e: Exception, homeEvents: HomeEvents?) {
                    Log.e("nv", "An error occurred trying to get events. Check it later: $e")
                    showServerError()
                    hideLoading()
                }

            })
        }
    }

    fun showLoading() {
        binding.lytLoadingView.root.show()
    }


    private fun showServerError() {
        binding.lytServerError.root.show()
    }

    private fun hideServerError() {
        binding.lytServerError.root.hide()
    }


    companion object {

        private const val TOKEN = "token"

        /**
         * Puts the token under the TOKEN key that onCreate requires.
         */
        fun start(context: Context, token: String) {
            val intent = Intent(context, FavoritesActivity::class.java)
            intent.putExtra(TOKEN, token)
            context.startActivity(intent)
        }
    }

    private fun initViews() {
        initActionBar()
        initEvents()
    }

    private fun initEvents() {
        binding.rclEventContainer.layoutManager = LinearLayoutManager(this)
        binding.rclEventContainer.setHasFixedSize(true)
        // The adapter starts empty until showEvents supplies items, and it holds the activity only
        // through a WeakReference, so the activity is not kept alive by it.
        binding.rclEventContainer.adapter = EventAdapter(mutableListOf(), WeakReference(this))
    }


    private fun initActionBar() {
        setSupportActionBar(binding.lytToolbar)
        // Hides the title text and shows the up arrow.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
