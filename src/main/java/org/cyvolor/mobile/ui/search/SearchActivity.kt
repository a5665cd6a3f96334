/*
 * Runs a search screen around a SearchView in the action bar. Typed text goes to a presenter for
 * suggestions. Submitted text or a tapped suggestion opens the results screen. An extra image
 * button in the search box opens a filters dialog. The presenter is built in onCreate from the
 * intent's token and media type, attached in onStart and detached in onStop, and it reaches the
 * screen through the view overrides setText, setSuggestions and enableFiltersButton. Query, media
 * type, suggestions, filters and applied filters go into the saved-state bundle so they survive
 * recreation.
 */
package org.cyvolor.mobile.ui.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ActivitySearchBinding
import org.cyvolor.mobile.service.Filter
import org.cyvolor.mobile.service.FiltersService
import org.cyvolor.mobile.ui.AbstractActivity
import org.cyvolor.mobile.ui.EMPTY
import org.cyvolor.mobile.ui.putSerializableSafe
import org.cyvolor.mobile.ui.result.FiltersDialogFragment
import org.cyvolor.mobile.ui.result.ResultsActivity
import org.cyvolor.mobile.utils.PreferenceHelper
import org.cyvolor.mobile.utils.getObjectMapper
import java.io.Serializable
import java.util.Locale
import unnamed.FiltersRepository
import unnamed.SuggestionService

/**
 * Acts as listener for query text, suggestion clicks, the presenter's view contract and the
 * filters dialog, all at once.
 */
class SearchActivity : AbstractActivity(), SearchView.OnQueryTextListener,
    SuggestionAdapter.OnSuggestionClickListener, org.cyvolor.mobile.ui.search.SearchView,
    FiltersDialogFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("nv", "Calling onCreate")
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initSuggestions(savedInstanceState)
        token = intent.getStringExtra(TOKEN).toString()
        // The media type extra must be present or this throws; start() always puts both extras.
        mediaType = intent.getStringExtra(MEDIA_TYPE)!!
        val appPrefs = PreferenceHelper.defaultPrefs(applicationContext)
        val filtersRepository =
            FiltersRepository(
                appPrefs,
                applicationContext.getObjectMapper()
            )
        // The presenter exists from here on but only gets this view in onStart.
        presenter = SearchPresenter(SuggestionService, filtersRepository, FiltersService, token)

        // The safe casts yield null when there is no bundle or the stored value has another type.
        // The button then stays disabled until enableFiltersButton supplies filters.
        filters = savedInstanceState?.getSerializable(FILTERS) as? Map<String, List<Filter>>
        appliedFilters = savedInstanceState?.getSerializable(APPLIED_FILTERS) as? Map<String, String>
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.i("nv", "Restoring instance state")
        // Saved state replaces the media type taken from the intent. If it is absent, "all" is
        // used.
        mediaType = savedInstanceState.getString(MEDIA_TYPE, DEFAULT_MEDIA_TYPE)
        // onCreateOptionsMenu writes this query back into the box when it is not blank.
        currentQuery = savedInstanceState.getString(QUERY, "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i("nv", "Saving instance state")
        outState.putString(MEDIA_TYPE, mediaType)
        outState.putString(QUERY, searchView?.query.toString())
        // A value that is not Serializable is stored as null.
        outState.putSerializableSafe(SUGGESTIONS, suggestionAdapter.suggestions as? Serializable)
        outState.putSerializableSafe(FILTERS, filters as? Serializable)
        outState.putSerializableSafe(APPLIED_FILTERS, appliedFilters as? Serializable)
    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "Calling onStart")
        // attachView comes before init and is paired with detachView in onStop.
        presenter.attachView(this)
        presenter.init()
    }

    override fun onStop() {
        super.onStop()
        Log.i("nv", "Calling onStop")
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        Log.i("nv", "Calling onResume")
        // The button can be added from here or from onCreateOptionsMenu, whichever runs once the
        // SearchView exists. The early return and the tag check keep a second button from being
        // added.
        addFiltersButton()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem = menu.findItem(R.id.menuSearchview)
        // The SearchView is kept so setText, the filter button code and onSaveInstanceState can
        // reach it later.
        searchView = searchItem.actionView as SearchView
        addFiltersButton()
        searchView?.run {
            queryHint = getString(R.string.search_event).format()
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            requestFocusFromTouch()
            // Expands the widget at once. Int.MAX_VALUE as maxWidth lets it span the whole
            // toolbar.
            onActionViewExpanded()
            setOnQueryTextListener(this@SearchActivity)
            maxWidth = Int.MAX_VALUE
            isFocusable = true
            setBackgroundColor(ContextCompat.getColor(this.context, R.color.white))
        }
        if (currentQuery.isNotBlank())
            // Not submitted, so restoring the query does not reopen the results screen.
            setText(currentQuery, false)
        return true
    }

    private fun addFiltersButton() {
        if (searchView == null)
            return
        // The button goes into the SearchView's first child, which this cast expects to be a
        // LinearLayout.
        val rootLayout = searchView!!.getChildAt(0) as LinearLayout
        if (rootLayout.findViewWithTag<View>(CUSTOM_FILTER_TAG) != null) {
            return
        }
        val padding = resources.getDimensionPixelOffset(R.dimen.v8dp)
        filterButton = ImageView(applicationContext).apply {
            tag = CUSTOM_FILTER_TAG
            // Starts disabled because showFilters needs the filter set, which may not have arrived
            // yet.
            isEnabled = false
            setImageDrawable(ContextCompat.getDrawable(this@SearchActivity, R.drawable.ic_filter_searchbox))
            setPadding(padding, padding, padding, padding)
            makeItRippleable()
            setOnClickListener { showFilters() }
        }
        rootLayout.addView(filterButton)
        // Filters already known (arrived before the menu, or kept while the button was rebuilt)
        // enable the new button at once.
        filters?.let { enableFiltersButton(it) }
    }

    private fun removeFiltersButton() {
        // Called once filters are applied. The next onResume rebuilds the button, and the rebuilt
        // one takes its tint from the new appliedFilters.
        val rootLayout = searchView?.getChildAt(0) as LinearLayout
        val filtersButton = rootLayout.findViewWithTag<ImageView>(CUSTOM_FILTER_TAG) ?: return
        rootLayout.removeView(filtersButton)
    }

    private val suggestionAdapter: SuggestionAdapter by lazy { SuggestionAdapter(this) }
    private lateinit var presenter: SearchPresenter
    private var currentQuery: String = String.EMPTY
    private lateinit var binding: ActivitySearchBinding
    private var searchView: SearchView? = null

    private lateinit var token: String
    private lateinit var mediaType: String

    private var filterButton: ImageView? = null
    private var filters: Map<String, List<Filter>>? = null
    private var appliedFilters: Map<String, String>? = null

    private fun showFilters() {
        // Removes any dialog with the same tag first, so only one filters dialog is ever on
        // screen.
        supportFragmentManager.findFragmentByTag("filters_dialog")?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        // filters is non-null here because the button only becomes clickable after
        // enableFiltersButton has stored it.
        FiltersDialogFragment.newInstance(filters!!, appliedFilters, mediaType)
            .show(supportFragmentManager, "filters_dialog")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like back, including the fade.
            android.R.id.home -> onBackPressed().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("nv", "Calling onActivity result with rc: $requestCode and resultCode: $resultCode")
        // Only the results' clear-query result clears the query, the box and the suggestion list.
        // Any other result leaves them as they are.
        if (requestCode == ResultsActivity.RC_CLEAR_QUERY && resultCode == ResultsActivity.RESULT_CLEAR_QUERY) {
            currentQuery = String.EMPTY
            setText(currentQuery, false)
            // A null list is passed together with the empty query, and the adapter does the
            // clearing.
            suggestionAdapter.setSuggestions(null, currentQuery)
        }
    }

    override fun setText(text: String, submit: Boolean) {
        searchView?.setQuery(text, submit)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        Log.i("nv", "Submitting query $query")
        // Clearing focus hides the keyboard before the results screen opens.
        searchView?.clearFocus()
        ResultsActivity.startActivityForResult(this, token, mediaType, query)
        return true
    }

    override fun onQueryTextChange(query: String): Boolean {
        presenter.findSuggestions(query)
        currentQuery = query
        // Returning false leaves the SearchView's default handling in place.
        return false
    }

    override fun onItemClicked(view: View) {
        // The clicked view's adapter position picks the suggestion text. setText uses submit=false
        // so onQueryTextSubmit does not start the results screen a second time.
        suggestionAdapter
            .getSuggestionAt(binding.suggestions.getChildAdapterPosition(view))
            .also {
                Log.i("nv", "Suggestion clicked: $it")
                setText(it, false)
                ResultsActivity.startActivityForResult(this@SearchActivity, token, mediaType, it)
            }
    }

    override fun onFillSearchViewClicked(text: String) {
        // Copies the text into the box without searching, so the user can keep editing it.
        setText(text, false)
    }

    override fun setSuggestions(suggestions: List<String>, text: String) {
        suggestionAdapter.setSuggestions(suggestions, text)
    }

    override fun enableFiltersButton(filters: Map<String, List<Filter>>) {
        // Stored even when the button does not exist yet; addFiltersButton reads it later to
        // enable a newly built button.
        this.filters = filters
        filterButton?.let { btn ->
            btn.isEnabled = true
            btn.setColorFilter(
                ContextCompat.getColor(
                    this,
                    if (appliedFilters?.takeIf { it.isNotEmpty() } != null) R.color.amber_400 else R.color.grey_800,
                ),
            )
        }
    }

    private fun initToolbar() {
        Log.i("nv", "Initializing toolbar")
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initSuggestions(savedInstanceState: Bundle?) {
        suggestionAdapter.setOnClickListener(this)
        binding.suggestions.layoutManager = LinearLayoutManager(this)
        binding.suggestions.adapter = suggestionAdapter
        // On a fresh start both arguments are null; after recreation the saved list and query are
        // restored together.
        suggestionAdapter.setSuggestions(
            savedInstanceState?.getSerializable(SUGGESTIONS) as? List<String>,
            savedInstanceState?.getString(QUERY)
        )
    }

    override fun onApplyFilters(filters: Map<String, String>) {
        appliedFilters = filters

        removeFiltersButton()

        // For example, a "type" value of "Video" becomes "video". A map with no "type" key falls
        // back to "all".
        mediaType = filters["type"]?.lowercase(Locale.ROOT) ?: DEFAULT_MEDIA_TYPE
        // Results open with the query as it is now and the applied filters map.
        ResultsActivity.startActivityForResult(
            activity = this,
            token = token,
            mediaType = mediaType,
            query = currentQuery,
            appliedFilters = filters,
        )
    }

    companion object {

        private const val TOKEN = "token"
        private const val MEDIA_TYPE = "media_type"
        private const val AUDIO = "audio"
        private const val VIDEO = "video"
        private const val TRANSCRIPT = "transcript"
        private const val DEFAULT_MEDIA_TYPE = "all"
        private const val SUGGESTIONS = "suggestions"
        private const val QUERY = "query"
        private const val CUSTOM_FILTER_TAG = "imgCustomFilter"
        private const val FILTERS = "filters"
        private const val APPLIED_FILTERS = "applied_filters"

        /**
         * Puts both extras that onCreate reads.
         */
        fun start(context: Context, token: String, mediaType: String) {
            val intent = Intent(context, SearchActivity::class.java).apply {
                putExtra(TOKEN, token)
                putExtra(MEDIA_TYPE, mediaType)
            }
            context.startActivity(intent)
        }
    }
}

fun View.makeItRippleable() {
    isClickable = true

    // Resolves the theme's selectableItemBackground to a drawable resource and uses it as the
    // background. Together with isClickable, this gives the view pressed and ripple feedback.
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}
