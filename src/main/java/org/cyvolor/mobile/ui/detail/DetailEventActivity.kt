/*
 * Shows one event's detail screen: a two-tab pager for multimedia and transcript, and an options
 * menu for favorite, share, feedback and download. The companion start helpers pack the event (or
 * a MinEventData), the token, any filters flattened into a Bundle, the query and a transcript flag
 * into the Intent. onCreate reads these back and builds a DetailEventPresenter, using either the
 * full event or the MinEventData. The presenter is attached in onStart and detached in onStop, and
 * it calls back into the view methods here. Among those, showEvent stores the loaded event,
 * refreshes the pager, selects a tab and rebuilds the menu. Favorite changes are reported to a
 * waiting caller through setResult, with the event in the result intent.
 */
package org.cyvolor.mobile.ui.detail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityDetailEventBinding
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.service.event.MinEventData
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.putSerializableSafe
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.ui.detail.download.DownloadEventDialogFragment
import org.cyvolor.mobile.ui.detail.download.DownloadableEvent
import org.cyvolor.mobile.ui.detail.feedback.FeedbackEventDialogFragment
import org.cyvolor.mobile.ui.detail.media.MediaResourceAdapter
import org.cyvolor.mobile.utils.PreferenceHelper
import unnamed.DetailEventPresenter
import unnamed.FavoritesRepository

/**
 * [AppCompatActivity] that shows details about an [Event].
 * The detail shown is the resources of the [Event]
 * and the results of the search in the transcript.
 */
class DetailEventActivity :
    AbstractActivity(),
    DetailEventView,
    FeedbackEventDialogFragment.Listener {

    companion object {

        /**
         * Intent and bundle keys. onCreate asserts that TOKEN is present, so every start helper
         * must put it, and each shown helper does.
         */
        private const val TOKEN = "token"
        const val EVENT = "EVENT"
        private const val MIN_EVENT_DATA = "MIN_EVENT_DATA"
        const val QUERY = "QUERY"
        const val FILTERS = "FILTERS"
        /**
         * Only startTranscript sets this extra; for any other entry point onCreate reads it as
         * false.
         */
        private const val IS_FOR_TRANSCRIPT = "IS_FOR_TRANSCRIPT"

        /** Request code to open this [Activity]. */
        const val RC_DETAIL_EVENT = 2
        /**
         * These are result codes passed to setResult, not request codes; the caller sees them with
         * the request code RC_DETAIL_EVENT.
         */
        const val RC_FAVORITE_ADDED = 10
        const val RC_FAVORITE_REMOVED = 20

        /**
         * Starts the activity to view the [Event] [event] with [token].
         */
        fun start(context: Context, event: Event, token: String) {
            val intent = Intent(context, DetailEventActivity::class.java)
            intent.putExtra(EVENT, event)
            intent.putExtra(TOKEN, token)
            context.startActivity(intent)
        }

        /**
         * Starts the activity to view the [Event] [event] with [token]
         * and the [filters] used to search inside its transcript.
         */
        fun start(context: Context, event: Event, token: String, filters: Map<String, String>?) {
            val intent = Intent(context, DetailEventActivity::class.java)
            intent.putExtra(EVENT, event)
            intent.putExtra(TOKEN, token)

            // The filters travel as a Bundle of strings. Null filters still produce an empty
            // Bundle, so onCreate ends up with an empty map rather than null.
            val bundle = Bundle()
            filters?.forEach { (k, v) ->
                bundle.putString(k, v)
            }
            intent.putExtra(FILTERS, bundle)

            context.startActivity(intent)
        }

        /**
         * Starts the activity to view the [MinEventData] [minEventData] with [token].
         */
        fun start(context: Context, token: String, minEventData: MinEventData) {
            val intent = Intent(context, DetailEventActivity::class.java)
            // No EVENT extra is put here, so unless saved state holds an event, onCreate takes the
            // MinEventData branch and the presenter loads the full event.
            intent.putExtra(MIN_EVENT_DATA, minEventData)
            intent.putExtra(TOKEN, token)
            context.startActivity(intent)
        }

        /**
         * Starts the activity to view the [event] [Event] with [token]
         * and the [filters] used to search inside its transcript, and [query].
         */
        fun startTranscript(
            context: Context,
            event: Event,
            token: String,
            filters: Map<String, String>?,
            query: String
        ) {
            val intent = Intent(context, DetailEventActivity::class.java)
            intent.putExtra(EVENT, event)
            intent.putExtra(TOKEN, token)
            intent.putExtra(QUERY, query)

            val bundle = Bundle()
            filters?.forEach { (k, v) ->
                bundle.putString(k, v)
            }
            intent.putExtra(FILTERS, bundle)

            intent.putExtra(IS_FOR_TRANSCRIPT, true)

            context.startActivity(intent)
        }

        /** Starts the activity to view the details of the [Event] [event] from an activity. */
        fun startActivityForResult(activity: AppCompatActivity, event: Event, token: String) {
            val intent = Intent(activity, DetailEventActivity::class.java)
            intent.putExtra(EVENT, event)
            intent.putExtra(TOKEN, token)
            activity.startActivityForResult(intent, RC_DETAIL_EVENT)
        }

        /** Starts the activity to view the details of the [Event] [event] from a fragment. */
        fun startActivityForResult(fragment: Fragment, event: Event, token: String) {
            // requireActivity throws if the fragment is not attached, so this must be called while
            // the fragment is in an activity.
            val intent = Intent(fragment.requireActivity(), DetailEventActivity::class.java)
            intent.putExtra(EVENT, event)
            intent.putExtra(TOKEN, token)
            fragment.startActivityForResult(intent, RC_DETAIL_EVENT)
        }
    }

    //region Variables
    private lateinit var binding: ActivityDetailEventBinding

    /**
     * Nullable because onDestroy clears it; onStart still dereferences it with !!, which relies on
     * onCreate having set it.
     */
    private var presenter: DetailEventPresenter? = null

    private var event: Event? = null

    private var filters: Map<String, String>? = null

    private lateinit var token: String

    /**
     * Lazy, so each icon is loaded once and the same instance is returned every time.
     * onOptionsItemSelected relies on this when it compares the item's icon against
     * favoriteUnmarkedIcon to decide which way to toggle.
     */
    private val favoriteUnmarkedIcon: Drawable?
            by lazy {
                AppCompatResources.getDrawable(
                    applicationContext,
                    R.drawable.ic_favorite_unmarked
                )
            }

    private val favoriteMarkedIcon: Drawable?
            by lazy {
                AppCompatResources.getDrawable(applicationContext, R.drawable.ic_favorite_marked)
            }

    /**
     * Null until an event is known; showEvent checks the created value for null, so create can
     * yield none.
     */
    private var downloadableEvent: DownloadableEvent? = null

    private var downloadMenuItem: MenuItem? = null

    /** Query to be used to search in the transcription */
    private var query: String? = null

    /** Indicates if the presentation is for the transcription */
    private var isForTranscript: Boolean? = null
    //endregion

    //region Activity creation functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDetailEventBinding.inflate(layoutInflater)

        setContentView(binding.root)

        token = intent.getStringExtra(TOKEN)!!
        // Saved state is tried first, so an event delivered through showEvent survives recreation
        // instead of falling back to the intent's event or the MinEventData.
        event = savedInstanceState?.getSerializable(EVENT) as? Event
            ?: intent.getSerializableExtra(EVENT) as? Event
        // Rebuilds the map from the intent Bundle, with null values becoming empty strings. For
        // example, a Bundle holding transcriptLanguages="es" gives the map {"transcriptLanguages"
        // to "es"}.
        filters = savedInstanceState?.getSerializable(FILTERS) as? Map<String, String>
            ?: intent.getBundleExtra(FILTERS)?.let { b -> b.keySet().associateWith { b.getString(it).orEmpty() } }
        query = intent.getStringExtra(QUERY)
        // The false default makes isForTranscript non-null from here on, which the !! in showEvent
        // relies on.
        isForTranscript = intent.getBooleanExtra(IS_FOR_TRANSCRIPT, false)

        val defaultLanguage: String?
        presenter = if (event == null) {
            // Hard cast: if the intent carries neither EVENT nor MIN_EVENT_DATA, this throws and
            // the activity fails to start.
            val minEventData: MinEventData = intent.getSerializableExtra(MIN_EVENT_DATA) as MinEventData
            // A transcriptLanguages filter takes precedence over the MinEventData default. For
            // example, a filter of "en" with a default of "es" gives "en", while null filters give
            // "es".
            defaultLanguage = if (filters?.get("transcriptLanguages") == null) {
                minEventData.defaultLanguage
            } else {
                filters?.get("transcriptLanguages")
            }

            val repo = PreferenceHelper.defaultPrefs(applicationContext).let(::FavoritesRepository)

            DetailEventPresenter(
                EventService,
                repo,
                token,
                null,
                minEventData
            )

        } else {
            // Built before the menu is created, so onCreateOptionsMenu can already show the
            // download item for an event passed in directly.
            downloadableEvent = DownloadableEvent.create(event!!)
            // With a full event, only the filter supplies a default language, so this may be null.
            defaultLanguage = filters?.get("transcriptLanguages")

            val repo = PreferenceHelper.defaultPrefs(applicationContext).let(::FavoritesRepository)

            DetailEventPresenter(EventService, repo, token, event)
        }

        // Runs last, so the pager adapter receives the event, token, query and transcript flag set
        // above.
        initViews(defaultLanguage)
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before init so the presenter's callbacks reach this activity. init
        // runs again on every onStart, so returning to the screen re-initialises the presenter.
        presenter!!.attachView(this)

        presenter?.init(errorViewType, filters?.get("transcriptLanguages"))
    }

    override fun onStop() {
        super.onStop()
        // Detached in onStop so the presenter stops calling view methods while the activity is not
        // visible.
        presenter?.detachView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Release the presenter.
        presenter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the event is saved; the token, query and flags are read from the intent again on
        // recreation.
        outState.putSerializableSafe(EVENT, event)
    }
    //endregion

    //region Activity flow control
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finish()
    }
    //endregion

    //region Option menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_event_detail, menu)

        val mnuFav = menu?.findItem(R.id.mnuFavorite)
        val mnuFed = menu?.findItem(R.id.mnuFeedback)
        val mnuShare = menu?.findItem(R.id.mnuShare)

        mnuFav?.isVisible = true
        mnuFed?.isVisible = true
        mnuShare?.isVisible = true

        mnuFav?.icon = favoriteUnmarkedIcon

        //Show the download button only when the event can be downloaded

        if (directoryDownloadExists()) {
            downloadMenuItem = menu?.findItem(R.id.mnuDownload)
            // Visibility is decided once, here; showEvent later only enables the item and never
            // shows it.
            downloadMenuItem?.isVisible = downloadableEvent?.isAvailable() ?: false
        }

        return true
    }

    private fun directoryDownloadExists(): Boolean {
        return Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).exists()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val returnVal = super.onPrepareOptionsMenu(menu)

        // Favorite is enabled only once an event is present and it has a media or transcript
        // resource. invalidateOptionsMenu in showEvent brings the menu here again.
        menu?.findItem(R.id.mnuFavorite)?.isEnabled =
            event?.let { it.hasMediaResource() || it.hasTranscriptResource() } ?: false

        // Resets the icon from the event's isFavorite each time the menu is prepared, replacing
        // any icon set by a tap in onOptionsItemSelected.
        menu?.findItem(R.id.mnuFavorite)?.icon = if (event?.isFavorite == true) {
            favoriteMarkedIcon
        } else {
            favoriteUnmarkedIcon
        }

        return returnVal
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Share and feedback wait for the event to be loaded; favorite is only enabled then.
            R.id.mnuShare -> event?.let { presenter?.shareEvent(it) }

            R.id.mnuDownload -> showDownloadDialog()

            R.id.mnuFavorite -> {
                // The toggle direction comes from the current icon instance, and the icon flips at
                // once, before the presenter reports success or failure. event!! relies on the
                // item being enabled only when an event exists.
                if (item.icon == favoriteUnmarkedIcon) {
                    item.icon = favoriteMarkedIcon
                    presenter?.addToFavorites(event!!)
                } else {
                    item.icon = favoriteUnmarkedIcon
                    presenter?.removeFromFavorites(event!!)
                }
            }

            // Feedback is likewise ignored until an event is present.
            R.id.mnuFeedback -> event?.let { showFeedbackDialog() }
        }

        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region View initialization functions
    private fun initViews(defaultLanguage: String?) {
        initActionBar()
        initViewPager(defaultLanguage)
        initTabLayout()
    }

    private fun initActionBar() {
        setSupportActionBar(binding.lytToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(R.string.event_detail)
    }

    private fun initViewPager(defaultLanguage: String?) {

        // The adapter may start with a null event; showEvent later passes the loaded event through
        // updateEvent.
        val adapter = MediaResourceAdapter(this, event, defaultLanguage, token, query, isForTranscript)
        binding.vpgContent.adapter = adapter
    }

    private fun initTabLayout() {

        // Exactly two tabs are labelled; any other position throws, so the adapter must report at
        // most two pages.
        TabLayoutMediator(binding.tblResourceType, binding.vpgContent) { tab, pos ->
            tab.text = when (pos) {
                0 -> getString(R.string.multimedia)
                1 -> getString(R.string.transcript)
                else -> throw IllegalArgumentException("Invalid position")
            }
        }.attach()
    }
    //endregion

    //region View functions
    override fun onRetryNetworkError() {
        // Retrying after a network error asks the presenter to load the event again.
        this.presenter?.getEvent()
    }

    override fun showLoading() {
        showLoading(null)
    }

    override fun showEvent(event: Event) {
        this.event = event

        downloadableEvent = DownloadableEvent.create(event)
        // Only enables the item; whether it is visible was already fixed in onCreateOptionsMenu.
        if (downloadableEvent != null && downloadableEvent!!.isAvailable()) {
            downloadMenuItem?.isEnabled = true
        }

        binding.tblResourceType.show()

        (binding.vpgContent.adapter as MediaResourceAdapter).updateEvent(event, query, isForTranscript)

        // A transcript launch selects tab 1 (transcript); any other launch selects tab 0
        // (multimedia).
        val pos = if (isForTranscript!!) 1 else 0

        binding.tblResourceType.getTabAt(pos)?.select()

        //invalidate menu for enabled favorite button
        GlobalScope.launch(Dispatchers.Main) {
            invalidateOptionsMenu()
        }
    }

    override fun showAddedEventToFavoritesMessage() {
        // The result intent carries the current event so the caller can update its favorite state.
        // A later setResult replaces this one before finish.
        val intent = Intent(this, DetailEventActivity::class.java)
        intent.putExtra(EVENT,event)
        setResult(RC_FAVORITE_ADDED, intent)

        Snackbar.make(
            findViewById(R.id.activity_detail_event),
            R.string.event_was_added_to_favorites,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showRemovedEventFromFavoritesMessage() {
        val intent = Intent(this, DetailEventActivity::class.java)
        intent.putExtra(EVENT,event)
        setResult(RC_FAVORITE_REMOVED, intent)

        Snackbar.make(
            findViewById(R.id.activity_detail_event),
            R.string.event_was_removed_from_favorites,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showErrorWhenAddToFavoritesMessage() {
        Snackbar.make(
            findViewById(android.R.id.content),
            R.string.event_error_adding_to_favorites,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showErrorWhenRemoveToFavoritesMessage() {
        Snackbar.make(
            findViewById(android.R.id.content),
            R.string.event_error_removing_from_favorites,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun shareEvent(title: String, url: String) {
        // A plain-text send intent whose text is formatted from the title and the url, offered
        // through a chooser.
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_event, title, url)
            )
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
    }

    override fun showShareErrorMessage() {
        Snackbar.make(
            findViewById(android.R.id.content),
            R.string.event_error_removing_from_favorites,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun onSendFeedbackSuccess() {
        Snackbar.make(
            findViewById(android.R.id.content),
            R.string.feedback_sent_successfully,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun onSendFeedbackError() {
        Snackbar.make(
            findViewById(android.R.id.content),
            R.string.an_error_occurred_while_sending_feeback,
            Snackbar.LENGTH_SHORT
        ).show()
    }
    //endregion

    //region Other functions
    private fun showFeedbackDialog() {
        // Any dialog already showing under this tag is removed first, so repeated taps replace the
        // dialog instead of stacking copies.
        supportFragmentManager.findFragmentByTag("feedback_event_dialog")?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }

        // event!! holds because onOptionsItemSelected calls this only inside event?.let.
        FeedbackEventDialogFragment.newInstance(event!!, token)
            .show(supportFragmentManager, "feedback_event_dialog")
    }

    private fun showDownloadDialog() {
        supportFragmentManager.findFragmentByTag("download_event_dialog")?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }

        // downloadableEvent!! relies on the download item being reachable only when an available
        // downloadable event was created.
        val dialog = DownloadEventDialogFragment.newInstance(downloadableEvent!!)
        dialog.show(supportFragmentManager, "download_event_dialog")
    }
    //endregion
}
