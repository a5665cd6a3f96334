/*
 * Shows the home screen: a tab strip and pager with one event list per EventCategory, plus error
 * views, a loading view and a donation prompt. onCreate registers a connectivity receiver whose
 * callbacks ask the presenter to fetch again. onViewCreated builds the presenter, restores saved
 * events and alert state, wires the retry buttons and builds the lists and pager. onStart attaches
 * this view and calls presenter.init with the cached HomeEvents, and onStop detaches it. The
 * HomeView overrides fill, extend and toggle the lists and status views, and a favorite change
 * reported by the detail screen is copied onto every matching event.
 */
package org.cyvolor.mobile.ui.home

import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.FragmentHomeBinding
import org.cyvolor.mobile.databinding.ViewNoInternetConnectionErrorBinding
import org.cyvolor.mobile.databinding.ViewServerErrorBinding
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventCategory
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.service.event.HomeEvents
import org.cyvolor.mobile.ui.detail.DetailEventActivity
import org.cyvolor.mobile.ui.misc.EventAdapter
import org.cyvolor.mobile.ui.misc.EventListener
import org.cyvolor.mobile.ui.result.InfiniteScrollListener
import org.cyvolor.mobile.ui.search.SearchActivity
import org.cyvolor.mobile.ui.util.NetworkStateReceiver
import org.cyvolor.mobile.utils.InternetConnection
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.ui.appCompatActivity
import org.cyvolor.mobile.ui.networkInfo
import org.cyvolor.mobile.ui.findAdapter
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.putSerializableSafe
import org.cyvolor.mobile.ui.home.profile.ProfileFragment

import unnamed.DonationMessageRepository
import unnamed.ElementViewPagerAdapter
import unnamed.FavoritesRepository

/**
 * Serves as the presenter's HomeView, as the EventListener for list item clicks and as a listener
 * for connectivity changes.
 */
class HomeFragment : Fragment(), HomeView, EventListener,
    NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Created in onViewCreated, so onStart, the retry buttons and the network callbacks all rely
     * on that having run.
     */
    private lateinit var presenter: HomePresenter
    /**
     * Holds the latest events per category. It is null until it is restored from saved state or
     * delivered by showEvents, and it is passed back to the presenter on every fetch.
     */
    private var homeEvents: HomeEvents? = null
    private var _binding: FragmentHomeBinding? = null
    private var _errorBinding: ViewNoInternetConnectionErrorBinding? = null
    private var _serverErrorBinding: ViewServerErrorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentHomeBinding
        get() = _binding!!
    private var networkStateReceiver: NetworkStateReceiver? = null
    private var mnuSearch: MenuItem? = null

    /**
     * Once it is true, onViewCreated skips asking the presenter whether the donation prompt should
     * appear.
     */
    private var donateAlertAlreadyCheckedVisibility = false

    /**
     * These are fragment fields, so they outlive a destroyed view; initEventRecyclerViews reuses
     * existing lists instead of rebuilding them.
     */
    private val eventRecyclerViews = HashMap<EventCategory, RecyclerView>()
    private val infiniteScrollListeners: MutableMap<EventCategory, InfiniteScrollListener?> =
        mutableMapOf()
    /**
     * Read from the arguments in onViewCreated and passed to the search and detail screens.
     */
    private lateinit var token: String

    companion object {

        private const val TOKEN = "token"
        private const val HOME_EVENTS = "HOME_EVENTS"
        private const val MEDIA_TYPE_ALL = "all"
        private const val DONATE_ALERT_ALREADY_CHECKED_VISIBILITY =
            "DONATE_ALERT_ALREADY_CHECKED_VISIBILITY"
        private const val SHOW_DONATION_ALERT =
            "SHOW_DONATION_ALERT"

        /**
         * The token goes into the arguments so it is still available after the system recreates
         * the fragment.
         */
        fun newInstance(token: String): HomeFragment {
            val myFragment = HomeFragment()
            val args = Bundle()
            args.putString(
                TOKEN,
                token
            )
            myFragment.arguments = args
            return myFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The receiver's lifetime matches the fragment instance: it is registered here and removed
        // and unregistered in onDestroy.
        networkStateReceiver = NetworkStateReceiver().also { it.addListener(this) }
        appCompatActivity?.registerReceiver(
            networkStateReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("nv", "Calling onViewCreated")
        token = requireArguments().getString(TOKEN).toString()
        // Favorites are stored in the app's default preferences; the donation repository reads
        // from the fragment's context.
        presenter = HomePresenter(
            EventService, PreferenceHelper.defaultPrefs(requireActivity().applicationContext).let {
                FavoritesRepository(
                    it
                )
            },
            DonationMessageRepository(requireContext()),
            token
        )
        // Restores whether the donation prompt was visible when state was saved; with no saved
        // state it starts hidden.
        if (savedInstanceState != null && savedInstanceState.getBoolean(SHOW_DONATION_ALERT)) {
            showDonationAlert()
        } else {
            hideDonationAlert()
        }
        // Keeps the in-memory events when only the view was recreated (for example, returning from
        // the back stack). Otherwise it falls back to the copy in the bundle.
        this.homeEvents = this.homeEvents
            ?: savedInstanceState?.getSerializable(HOME_EVENTS) as HomeEvents?
        donateAlertAlreadyCheckedVisibility =
            savedInstanceState?.getBoolean(DONATE_ALERT_ALREADY_CHECKED_VISIBILITY) ?: false
        // onSaveInstanceState always writes true for this key, so only the first creation without
        // saved state triggers the check.
        if (!donateAlertAlreadyCheckedVisibility) {
            presenter.determinateIfMustShowDonationAlert()
        }
        _errorBinding = binding.ltyNoInternetConnectionError
        _errorBinding?.run {
            // Both retry buttons repeat the same fetch with the current events and network info.
            btnNoInternetConnectionErrorRetry.setOnClickListener {
                presenter.getHomeEvents(
                    homeEvents,
                    appCompatActivity?.networkInfo)
            }
        }
        _serverErrorBinding = binding.lytServerError
        _serverErrorBinding?.run {
            btnServerErrorRetry.setOnClickListener {
                presenter.getHomeEvents(
                    homeEvents,
                    appCompatActivity?.networkInfo)
            }
        }
        // UI views
        initViews()
        // On first creation the menu usually does not exist yet and mnuSearch is null; in that
        // case onCreateOptionsMenu sets the item's visibility instead.
        mnuSearch?.run { show() }
    }

    /**
     * Passes the current network info so the presenter can decide what to load or show.
     */
    override fun networkAvailable() {
        presenter.getHomeEvents(
            homeEvents,
            appCompatActivity?.networkInfo)
        mnuSearch?.run { show() }
    }

    /**
     * Makes the same presenter call as networkAvailable, but hides search because it needs a
     * connection.
     */
    override fun networkUnavailable() {
        presenter.getHomeEvents(
            homeEvents,
            appCompatActivity?.networkInfo)
        mnuSearch?.run { hide() }
    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "Calling onStart")
        // The view is attached before init so any callbacks made during init reach this fragment.
        presenter.attachView(this)
        presenter.init(homeEvents, appCompatActivity?.networkInfo)
    }

    override fun onStop() {
        super.onStop()
        Log.i("nv", "Calling onStop")
        presenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
        mnuSearch = menu.findItem(R.id.search)
        // The search item is shown only when the current network info reports a connection.
        if (InternetConnection.isConnected(
                appCompatActivity?.networkInfo
            )
        ) {
            mnuSearch?.run { show() }
        } else {
            mnuSearch?.run { hide() }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                // The fade pair replaces the default activity transition for the search screen.
                SearchActivity.start(requireContext(), token, MEDIA_TYPE_ALL)
                activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializableSafe(HOME_EVENTS, homeEvents)
        outState.putString(
            TOKEN,
            token
        )
        // Always true, so any restored instance skips the donation check in onViewCreated.
        outState.putBoolean(
            DONATE_ALERT_ALREADY_CHECKED_VISIBILITY,
            true
        )
        outState.putBoolean(
            SHOW_DONATION_ALERT,
            // The fragment can save its state after its view is gone (on the back stack).
            _binding?.crvDonateAlert?.root?.visibility == View.VISIBLE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The event detail reports whether the event was marked or unmarked as favorite
        if (requestCode == DetailEventActivity.RC_DETAIL_EVENT) {
            if (resultCode == DetailEventActivity.RC_FAVORITE_ADDED || resultCode == DetailEventActivity.RC_FAVORITE_REMOVED) {
                // Assumes that every result with either favorite code carries the event extra; if
                // it does not, this line throws.
                val event = data!!.getSerializableExtra(DetailEventActivity.EVENT) as Event
                // An event is identified by both eventId and defaultResourceId. The favorite flag
                // is changed in place on every list's copy of it.
                val updatedEvent = homeEvents?.getAllEvents()?.filter { e ->
                    e.eventId == event.eventId && e.defaultResourceId == event.defaultResourceId
                }
                if (resultCode == DetailEventActivity.RC_FAVORITE_ADDED) {
                    updatedEvent?.forEach { it.isFavorite = true }
                }
                if (resultCode == DetailEventActivity.RC_FAVORITE_REMOVED) {
                    updatedEvent?.forEach { it.isFavorite = false }
                }
                // Every list is refreshed, because matching events can sit in any category.
                eventRecyclerViews.values.forEach {
                    it.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the scroll listener references together with the fragment.
        EventCategory.values().forEach {
            infiniteScrollListeners[it] = null
        }
        networkStateReceiver?.removeListener(this)
        // Must pair with the registerReceiver call in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        appCompatActivity?.unregisterReceiver(networkStateReceiver)
    }

    /**
     * Tabs are linked before the pager gets its adapter; setupWithViewPager picks up the adapter
     * once it is set.
     */
    private fun initViews() {
        Log.i("nv", "Calling initViews")
        initActionBar()
        initTabLayout()
        initEventRecyclerViews()
        initViewPager()
    }

    private fun initEventRecyclerViews() {
        Log.i("nv", "Initializing initEventRecyclerViews")
        EventCategory.values().forEach { eventCategory ->
            if (eventRecyclerViews[eventCategory] == null) {
                eventRecyclerViews[eventCategory] = createEventRecyclerView(eventCategory)
            }
        }
    }

    private fun initViewPager() {
        Log.i("nv", "Initializing ViewPager")
        // The pager adapter receives the category-to-list map, so the pages are these
        // RecyclerViews.
        binding.vpgContent?.adapter =
            ElementViewPagerAdapter(requireContext(), eventRecyclerViews)
    }

    private fun createEventRecyclerView(eventCategory: EventCategory): RecyclerView {
        Log.i("nv", "Creating Events RecyclerView for value:")
        val recyclerView = context?.let { RecyclerView(it) }
        // Each list starts empty. The adapter holds this fragment only through a WeakReference, as
        // its click listener.
        val eventAdapter = EventAdapter(ArrayList(), WeakReference(this))

        recyclerView?.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = eventAdapter
        if (recyclerView != null) {
            // When scrolling nears the end, the presenter is asked for the next page, using the
            // adapter's current size as the offset. For example, a list showing 20 events requests
            // more starting at 20.
            infiniteScrollListeners[eventCategory] = InfiniteScrollListener(
                {
                    presenter.searchMoreEvents(
                        eventCategory,
                        eventAdapter.events.size
                    )
                },
                recyclerView.layoutManager as LinearLayoutManager, 2
            )
        }
        infiniteScrollListeners[eventCategory]?.let { recyclerView?.addOnScrollListener(it) }
        return recyclerView!!
    }

    private fun initActionBar() {
        // The cast requires the host activity to be an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(binding.lytToolbar.toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        setHasOptionsMenu(true)
        // Posting defers the up-button change until the toolbar has been laid out as the support
        // action bar.
        binding.lytToolbar.toolbar.post {
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
    }

    private fun initTabLayout() {
        binding.tblContentSection?.setupWithViewPager(binding.vpgContent)
    }

    override fun onClickEvent(event: Event) {
        // Started for a result so that onActivityResult can apply favorite changes. Transcript
        // clicks take the same path.
        DetailEventActivity.startActivityForResult(this, event, token)
    }

    override fun onClickTranscriptEvent(event: Event) {
        DetailEventActivity.startActivityForResult(this, event, token)
    }

    /**
     * Replaces each list's items with its category's events and stores the set for saving and
     * later fetches. SPONTANEOUS is filled from recentlyAdded.
     */
    override fun showEvents(homeEvents: HomeEvents) {
        Log.i("nv", "Calling showEvents")
        this.homeEvents = homeEvents
        showEventsGroup(
            eventRecyclerViews[EventCategory.TODAY]?.findAdapter(),
            homeEvents.today
        )
        showEventsGroup(
            eventRecyclerViews[EventCategory.PUJAS]?.findAdapter(),
            homeEvents.pujas
        )
        showEventsGroup(
            eventRecyclerViews[EventCategory.PUBLIC_PROGRAM]?.findAdapter(),
            homeEvents.publicPrograms
        )
        showEventsGroup(
            eventRecyclerViews[EventCategory.SPONTANEOUS]?.findAdapter(),
            homeEvents.recentlyAdded
        )
    }

    override fun showServerError() {
        binding.lytServerError.root?.run { show() }
    }

    override fun showNoInternetConnectionError() {
        binding.ltyNoInternetConnectionError.root?.run { show() }
    }

    override fun hideNoInternetConnectionError() {
        binding.ltyNoInternetConnectionError.root?.run { hide() }
    }

    override fun hideServerError() {
        binding.lytServerError.root?.run { hide() }
    }

    override fun setEventLoading(eventCategory: EventCategory) {
        // Per-category loading indicator inside the list, separate from the full-screen loading
        // view.
        eventRecyclerViews[eventCategory]?.findAdapter<EventAdapter>()?.showLoading()
    }

    override fun hideEventLoading(eventCategory: EventCategory) {
        eventRecyclerViews[eventCategory]?.findAdapter<EventAdapter>()?.hideLoading()
    }

    /**
     * Appends a page, then rebuilds that category's part of homeEvents from the adapter's full
     * list with nulls removed. For example, 10 shown plus 5 added gives a 15-item list. If
     * homeEvents is null it stays null.
     */
    override fun addEvents(eventCategory: EventCategory, events: List<Event>) {
        val adapter = eventRecyclerViews[eventCategory]?.findAdapter<EventAdapter>()
        adapter?.addItems(events)
        val updatedList = adapter?.events?.toList()!!.filterNotNull()
        // This when is used as an expression with no else branch, so it covers every EventCategory
        // value.
        homeEvents = when (eventCategory) {
            EventCategory.TODAY -> homeEvents?.copy(today = updatedList)
            EventCategory.PUJAS -> homeEvents?.copy(pujas = updatedList)
            EventCategory.PUBLIC_PROGRAM -> homeEvents?.copy(publicPrograms = updatedList)
            EventCategory.SPONTANEOUS -> homeEvents?.copy(recentlyAdded = updatedList)
        }
    }

    private fun showEventsGroup(adapter: EventAdapter?, events: List<Event>) {
        Log.i("nv", "Show events in recylcerview")
        adapter?.setItems(events)
    }

    /**
     * Tabs and pager stay hidden while the full-screen loading view is shown; hideLoading reverses
     * all three.
     */
    override fun showLoading() {
        binding.tblContentSection?.run { hide() }
        binding.vpgContent?.run { hide() }
        binding.lytLoadingView.root?.run { show() }
    }

    override fun hideLoading() {
        binding.tblContentSection?.run { show() }
        binding.vpgContent?.run { show() }
        binding.lytLoadingView.root?.run { hide() }
    }

    override fun showDonationAlert() {
        // The click listeners are set again on every show. Both buttons hide the prompt, and Ok
        // also opens the donation page through an ACTION_VIEW intent.
        binding.crvDonateAlert.run {
            root.show()
            btnCancel.setOnClickListener { hideDonationAlert() }
            btnOk.setOnClickListener {
                hideDonationAlert()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ProfileFragment.DONATION_PAGE)))
            }
        }
    }

    override fun hideDonationAlert() {
        // Hiding the prompt changes the visibility that onSaveInstanceState records, so it stays
        // hidden after recreation.
        binding.crvDonateAlert.root.hide()
    }
}
