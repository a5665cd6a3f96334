/*
 * Shows the search results for one query as a scrolling list of events, with media-type tabs, a
 * filters menu and loading of further pages on scroll. The token, media type, query, loaded events
 * and filter maps are read from saved state first and from the launch intent second, and written
 * back in onSaveInstanceState. The presenter is built in onCreate, attached and initialised in
 * each onStart, and detached in onStop; it reports back through showEvents, showLoading,
 * hideLoading and enableFiltersButton. Tab changes and the filters dialog both go through
 * onApplyFilters, which resets paging and asks the presenter for a fresh search.
 */
package org.cyvolor.mobile.ui.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivityResultsBinding
import org.cyvolor.mobile.service.Filter
import org.cyvolor.mobile.service.FiltersService
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.putSerializableSafe
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.misc.EventAdapter
import org.cyvolor.mobile.ui.misc.EventListener
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.getObjectMapper
import unnamed.FiltersRepository

class ResultsActivity :
    AbstractActivity(),
    ResultsView,
	EventListener,
	FiltersDialogFragment.Listener,
	TabLayout.OnTabSelectedListener
{
	
	private lateinit var binding: ActivityResultsBinding
	private lateinit var presenter: ResultsPresenter
	
	private lateinit var token: String
	private lateinit var mediaType: String
	private lateinit var query: String
	// Holds only the list restored from saved state; it is handed to presenter.init and is never
	// updated as new pages arrive.
	private var events: List<Event>? = null
	// Filter options offered by the dialog; showFilters needs this to be non-null, so the menu
	// item stays disabled until it is set.
	private var filters: Map<String, List<Filter>>? = null
	// Filter key to chosen value; the TYPE key carries the media type that the tabs select.
	private var appliedFilters: Map<String, String>? = null
	private var filtersButton: MenuItem? = null
	
	private var infiniteScrollListener: InfiniteScrollListener? = null
	
	
	// //////////////////////////////////////////////////////////////////////////////////
	// LIFECYCLE EVENTS
	// //////////////////////////////////////////////////////////////////////////////////
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		Log.i("nv", "Calling onCreate")
		
		binding = ActivityResultsBinding.inflate(layoutInflater)
		setContentView(binding.root)
		
		// Saved state is read before the intent so a recreated activity keeps the values it last
		// had, not the ones it was launched with.
		token = savedInstanceState?.getString(TOKEN) ?: intent.getStringExtra(TOKEN).toString()
		// If neither source holds the media type or the query, these lines throw, so every launch
		// must supply both extras.
		mediaType = savedInstanceState?.getString(MEDIA_TYPE) ?: intent.getStringExtra(MEDIA_TYPE)!!
		query = savedInstanceState?.getString(QUERY) ?: intent.getStringExtra(QUERY) as String
		
		@Suppress("UNCHECKED_CAST")
		events = savedInstanceState?.getSerializable(EVENTS) as? List<Event>
		@Suppress("UNCHECKED_CAST")
		filters = savedInstanceState?.getSerializable(FILTERS) as? Map<String, List<Filter>>
		@Suppress("UNCHECKED_CAST")
		val extraFilters = savedInstanceState?.getSerializable(APPLIED_FILTERS) as? HashMap<String, String>
			?: intent.getSerializableExtra(APPLIED_FILTERS) as? HashMap<String, String>
		appliedFilters = extraFilters
		// extraFilters and appliedFilters are the same map, so the launch media type lands in
		// appliedFilters. For example, mediaType "VIDEO" with extra {"with": x} gives {"with": x,
		// "type": "VIDEO"}; if both sources are null, no type entry exists.
		extraFilters?.set(TYPE, mediaType)
		
		initToolbar(query)
		initRecyclerEvents()
		// The tab is selected before the listener is added, so this first selection doesn't reach
		// onTabSelected and doesn't start a search of its own.
		initTabLayout(mediaType)
		
		// The presenter gets the appliedFilters map built above, including its TYPE entry.
		presenter = ResultsPresenter(
			EventService,
			FiltersRepository(PreferenceHelper.defaultPrefs(applicationContext), applicationContext.getObjectMapper()),
			FiltersService,
			appliedFilters,
			token
		)
	}
	
	// Initializes tab layout
	private fun initTabLayout(mediaType: String) {
		// Add tabs
		binding.tblMediaType?.newTab()?.setText(R.string.all_events)?.also(binding.tblMediaType!!::addTab)
		// Tabs are added in the order all, video, audio, transcript, which matches positions 0 to
		// 3 in onTabSelected and in the selection blocks.
		binding.tblMediaType?.newTab()?.setText(R.string.video)?.also(binding.tblMediaType!!::addTab)
		binding.tblMediaType?.newTab()?.setText(R.string.audio)?.also(binding.tblMediaType!!::addTab)
		binding.tblMediaType?.newTab()?.setText(R.string.transcript)?.also(binding.tblMediaType!!::addTab)
		
		// Select tab
		when (mediaType.uppercase(Locale.ROOT)) {
			"VIDEO" -> binding.tblMediaType?.getTabAt(1)?.select()
			"AUDIO" -> binding.tblMediaType?.getTabAt(2)?.select()
			"TRANSCRIPT" -> binding.tblMediaType?.getTabAt(3)?.select()
			else -> binding.tblMediaType?.getTabAt(0)?.select()
		}
		
		// Add listener
		binding.tblMediaType?.addOnTabSelectedListener(this)
	}
	
	override fun onStart() {
		super.onStart()
		Log.i("nv", "Calling onStart. filters are $filters")
		presenter.attachView(this)
		// events is null on a fresh launch and holds the restored list after recreation; init runs
		// again on every start.
		presenter.init(events, errorViewType, query, mediaType, appliedFilters)
	}
	
	override fun onStop() {
		super.onStop()
		Log.i("nv", "Calling onStop")
		// Pairs with attachView in onStart, so the view is only attached between start and stop.
		presenter.detachView()
	}
	
	override fun onDestroy() {
		super.onDestroy()
		
		binding.tblMediaType?.removeOnTabSelectedListener(this)
		infiniteScrollListener = null
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		Log.i("nv", "Calling onSaveInstanceState")
		
		// The adapter's list is saved rather than the events field, so pages added by scrolling
		// survive recreation; a non-serializable list becomes null here.
		val adapter = binding.rclEvents.adapter as EventAdapter
		outState.putSerializableSafe(EVENTS, adapter.events as? Serializable)
		outState.putString(MEDIA_TYPE, mediaType)
		outState.putString(TOKEN, token)
		outState.putString(QUERY, query)
		outState.putSerializableSafe(FILTERS, filters as? Serializable)
		outState.putSerializableSafe(APPLIED_FILTERS, appliedFilters as? Serializable)
	}
	
	// inflating the options menu
	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.menu_results, menu)
		
		// Initialize `filtersButton`
		filtersButton = menu?.findItem(R.id.filters)
		// Filters can arrive before the menu exists, when enableFiltersButton has no item to
		// enable, so the state is caught up here.
		if (filters != null) filtersButton?.isEnabled = true
		setFilterButtonColor()
		
		return true
	}
	
	// Handles menu option selection
	override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
		// Clear the search results
		R.id.clear -> {
			// The caller started through startActivityForResult receives RESULT_CLEAR_QUERY; the
			// zero transitions turn off the closing animation.
			setResult(RESULT_CLEAR_QUERY)
			finish()
			overridePendingTransition(0, 0)
			true
		}
		android.R.id.home -> {
			onBackPressed()
			true
		}
		R.id.filters -> {
			showFilters()
			true
		}
		else -> super.onOptionsItemSelected(item)
	}

	
	override fun onBackPressed() {
		super.onBackPressed()
		overridePendingTransition(0, 0)
	}
	
	
	// //////////////////////////////////////////////////////////////////////////////////
	// TAB-LAYOUT EVENTS
	// //////////////////////////////////////////////////////////////////////////////////
	
	override fun onTabReselected(tab: TabLayout.Tab?) {
		// Do nothing
	}
	
	override fun onTabUnselected(tab: TabLayout.Tab?) {
		// Do nothing
	}
	
	
	override fun onTabSelected(tab: TabLayout.Tab?) {
		Log.i("nv", "Selecting tab $tab")
		
		// Positions follow the tab order set in initTabLayout; a null tab or any other position
		// means "ALL".
		val type = when (tab?.position) {
			1 -> "VIDEO"
			2 -> "AUDIO"
			3 -> "TRANSCRIPT"
			else -> "ALL"
		}
		
		// A copy is edited, so the current appliedFilters map is not changed in place. For
		// example, {"type": "VIDEO", "with": x} with the audio tab becomes {"type": "AUDIO",
		// "with": x}.
		val filters = appliedFilters?.let { HashMap(it) } ?: linkedMapOf()
		filters[TYPE] = type
		
		onApplyFilters(filters)
	}
	
	
	// //////////////////////////////////////////////////////////////////////////////////
	// PRESENTER EVENTS
	// //////////////////////////////////////////////////////////////////////////////////
	
	override fun showEvents(events: List<Event>, clearing: Boolean) {
		val adapter = binding.rclEvents.adapter as EventAdapter
		// clearing drops earlier results, as for a new search; otherwise the events are appended
		// as a further page.
		if (clearing) {
			adapter.setItems(emptyList())
		}
		// The query is set on the adapter before the items are added.
		adapter.query = query
		adapter.addItems(events, mediaType)
		
		if (adapter.events.isEmpty()) {
			binding.txtNoEventsToShow.show()
			binding.rclEvents.hide()
		} else {
			binding.txtNoEventsToShow.hide()
			binding.rclEvents.show()
		}
	}
	
	override fun showLoading(clearingEvents: Boolean) {
		val adapter = binding.rclEvents.adapter as EventAdapter
		if (clearingEvents) {
			adapter.setItems(emptyList())
		}
		// An empty list uses the full-screen loader from AbstractActivity; otherwise the adapter
		// shows its own loader beside the existing items.
		if (adapter.events.isEmpty()) {
			super.showLoading(null)
		} else {
			adapter.showLoading()
		}
	}
	
	override fun hideLoading() {
		val adapter = binding.rclEvents?.adapter as? EventAdapter
		// Mirrors showLoading, so the loader that was shown is the one hidden; if there is no
		// adapter, nothing happens.
		if (adapter?.events?.isEmpty() == true) {
			super.hideLoading()
			return
		}
		adapter?.hideLoading()
	}
	
	override fun onRetryNetworkError() {
		// Starts over with no restored events and no error type, keeping the current query and
		// filters.
		presenter.init(null, null, query, mediaType, appliedFilters)
	}
	
	
	// //////////////////////////////////////////////////////////////////////////////////
	// EVENT ADAPTER EVENTS
	// //////////////////////////////////////////////////////////////////////////////////
	
	override fun onClickEvent(event: Event) {
		Log.i("nv", "Event: ${event.title} clicked")
		DetailEventActivity.start(
			this,
			event,
			token,
			appliedFilters
		)
	}
	

	override fun onClickTranscriptEvent(event: Event) {
		Log.i("nv", "Transcript Event: ${event.title} clicked")
		// Unlike onClickEvent, the query is also passed on for transcript events.
		DetailEventActivity.startTranscript(
			this,
			event,
			token,
			appliedFilters,
			query
		)
	}
	
	
	// //////////////////////////////////////////////////////////////////////////////////
	// DIALOG FRAGMENT EVENTS
	// //////////////////////////////////////////////////////////////////////////////////
	
	override fun enableFiltersButton(filters: Map<String, List<Filter>>) {
		// Stores the options that showFilters later hands to the dialog.
		this.filters = filters
		filtersButton?.isEnabled = true
	}
	
	override fun onApplyFilters(filters: Map<String, String>) {
		// Also reached from onTabSelected, so tab changes and dialog choices share this path.
		appliedFilters = filters
		// Without a type entry every media type is shown.
		mediaType = filters[TYPE] ?: "ALL"
		// Paging is reset before the new search so scrolling loads pages for the new filters.
		infiniteScrollListener?.reset()
		presenter.searchEventsWithFilters(query, filters)
		setFilterButtonColor()
		
		// When called from onTabSelected the tab is already selected, so select() reaches only
		// onTabReselected, which does nothing.
		when (mediaType.uppercase(Locale.getDefault())) {
			"VIDEO" -> binding.tblMediaType?.getTabAt(1)?.select()
			"AUDIO" -> binding.tblMediaType?.getTabAt(2)?.select()
			"TRANSCRIPT" -> binding.tblMediaType?.getTabAt(3)?.select()
			else -> binding.tblMediaType?.getTabAt(0)?.select()
		}
	}
	
	
	// //////////////////////////////////////////////////////////////////////////////////
	// UTILITY METHODS
	// //////////////////////////////////////////////////////////////////////////////////
	
	// Sets color of filters button depending on whether filters are selected
	private fun setFilterButtonColor() {
		// Starts from the default icon and switches only if some key besides "with" and TYPE is
		// present. For example, {"type": "VIDEO", "with": x} keeps the default, while adding
		// {"speaker": y} shows the applied icon.
		var drawable = ContextCompat.getDrawable(this, R.drawable.sel_ic_filers)
		
		if (!appliedFilters.isNullOrEmpty()) for (filter in appliedFilters!!) {
			// The media type (tab) and "with" keys alone don't count as filters
			if (filter.key.lowercase(Locale.getDefault()) != "with" &&
				filter.key.lowercase(Locale.getDefault()) != TYPE) {
				drawable = ContextCompat.getDrawable(this, R.drawable.ic_filter_applied)
				break
			}
		}
		
		filtersButton?.icon = drawable
	}
	
	// Initializes toolbar
	private fun initToolbar(query: String) {
		Log.i("nv", "Initializing toolbar")
		binding.toolbarTitle?.text = query
		// Tapping the title acts like back, just as the up button does.
		binding.toolbarTitle?.setOnClickListener {
			onBackPressed()
		}
		
		setSupportActionBar(binding.toolbar)
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setDisplayShowTitleEnabled(false)
		}
	}
	
	// Initializes the RecyclerView for events
	private fun initRecyclerEvents() {
		binding.rclEvents?.layoutManager = LinearLayoutManager(this)
		binding.rclEvents?.adapter = EventAdapter(
			listener = WeakReference(this)
		)
		// The lambda reads appliedFilters when the scroll fires, so it always pages with the
		// latest filters.
		infiniteScrollListener = InfiniteScrollListener(
			{ presenter.searchMoreEvents(appliedFilters) },
			binding.rclEvents.layoutManager as LinearLayoutManager
		)
		binding.rclEvents?.addOnScrollListener(infiniteScrollListener!!)
	}
	
	// Shows filters
	private fun showFilters() {
		// Any dialog still attached under the tag is removed first, so only one filters dialog is
		// shown; filters must be non-null for the newInstance call that follows.
		val prev = supportFragmentManager.findFragmentByTag("filters_dialog")
		if (prev != null) {
			val transaction = supportFragmentManager.beginTransaction()
			transaction.remove(prev)
			transaction.commit()
		}
		
		FiltersDialogFragment
			.newInstance(filters!!, appliedFilters, mediaType)
			.show(supportFragmentManager, "filters_dialog")
	}
	
	
	// //////////////////////////////////////////////////////////////////////////////////
	// COMPANION OBJECT
	// //////////////////////////////////////////////////////////////////////////////////
	
	companion object {
		// Intent extra, bundle and filter keys
		private const val TYPE = "type"
		private const val TOKEN = "token"
		private const val QUERY = "query"
		
		private const val MEDIA_TYPE = "media_type"
		private const val EVENTS = "events"
		private const val FILTERS = "filters"
		private const val APPLIED_FILTERS = "applied_filters"
		
		/**
		 * Both codes are 1; the request code pairs with RESULT_CLEAR_QUERY for callers of
		 * startActivityForResult.
		 */
		const val RC_CLEAR_QUERY: Int = 1 // Request code for clearing query
		const val RESULT_CLEAR_QUERY: Int = 1 // Clear query result
		
		// Starts Activity
		fun start(
			context: Context,
			token: String,
			mediaType: String,
			query: String
		) {
			// No applied filters are sent, so onCreate finds none in the intent and starts with no
			// filter map.
			val intent = Intent(context, ResultsActivity::class.java).apply {
				putExtra(TOKEN, token)
				putExtra(MEDIA_TYPE, mediaType)
				putExtra(QUERY, query)
			}
			context.startActivity(intent)
		}
		
		// Starts Activity for a result
		fun startActivityForResult(
			activity: Activity,
			token: String,
			mediaType: String,
			query: String,
			appliedFilters: Map<String, String>? = null
		) {
			val intent = Intent(activity, ResultsActivity::class.java).apply {
				putExtra(TOKEN, token)
				putExtra(MEDIA_TYPE, mediaType)
				putExtra(QUERY, query)
				// A HashMap is passed so onCreate's cast to HashMap succeeds; null becomes an
				// empty map, which then receives the TYPE entry.
				putExtra(APPLIED_FILTERS, HashMap(appliedFilters.orEmpty()))
			}

			activity.startActivityForResult(intent, RC_CLEAR_QUERY)
		}
	}
}
