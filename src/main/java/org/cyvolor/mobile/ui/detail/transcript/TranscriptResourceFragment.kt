/*
 * Shows an event's transcript in a fragment and passes the user's actions to a presenter, which
 * answers through the view methods here. newInstance packs the event, a token, an optional query,
 * a transcript flag and an optional language value into arguments. onCreate reads those arguments,
 * letting saved state take precedence for the event and language, and builds the presenter. The
 * presenter is attached in onStart and detached in onStop. Search, zoom and share actions come
 * from the options menu, the search toolbar and the text selection menu, and go to the presenter.
 * The presenter then drives the highlights, the occurrence count and the font size back through
 * this fragment.
 */
package org.cyvolor.mobile.ui.detail.transcript

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.FragmentTranscriptResourceBinding
import org.cyvolor.mobile.databinding.ToolbarTranscriptSearchBinding
import org.cyvolor.mobile.service.Language
import org.cyvolor.mobile.service.LanguageService
import org.cyvolor.mobile.service.event.Event
import org.cyvolor.mobile.service.event.EventService
import org.cyvolor.mobile.service.event.TypeEventResource
import org.cyvolor.mobile.ui.AbstractFragment
import org.cyvolor.mobile.ui.decrease
import org.cyvolor.mobile.ui.getItem
import org.cyvolor.mobile.ui.getLine
import org.cyvolor.mobile.ui.selectedText
import org.cyvolor.mobile.ui.hide
import org.cyvolor.mobile.ui.highlight
import org.cyvolor.mobile.ui.highlightWithAccent
import org.cyvolor.mobile.ui.increase
import org.cyvolor.mobile.ui.scrollToLine
import org.cyvolor.mobile.ui.show
import org.cyvolor.mobile.ui.unhighlight
import unnamed.ConfigRepository
import unnamed.TranscriptResourcePresenter

/**
 * Implements TranscriptResourceView so the presenter can fill the transcript, the language list,
 * the toolbars and the search results. The current event and language are kept here so they
 * survive recreation through onSaveInstanceState.
 */
class TranscriptResourceFragment() :
    AbstractFragment(),
    TranscriptResourceView {

    companion object {

        private const val EVENT = "EVENT"

        private const val TOKEN = "token"

        private const val QUERY = "QUERY"

        private const val IS_FOR_TRANSCRIPT = "IS_FOR_TRANSCRIPT"

        private const val SELECTED_LANGUAGE = "SELECTED_LANGUAGE"

        /**
         * A null isForTranscript is stored as false. A null language is left out of the bundle, so
         * onCreate reads it back as null, while query is stored even when null. For example,
         * newInstance(e, t) gives a fragment with no query, not for transcript, and no preset
         * language.
         */
        fun newInstance(
            event: Event,
            token: String,
            language: String? = null,
            query: String? = null,
            isForTranscript: Boolean? = null
        ): TranscriptResourceFragment {
            return TranscriptResourceFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EVENT, event)
                    putString(TOKEN, token)
                    putString(QUERY, query)
                    putBoolean(IS_FOR_TRANSCRIPT, isForTranscript ?: false)
                    if (language != null)
                        putString(SELECTED_LANGUAGE, language)
                }
            }
        }
    }

    /**
     * Set in onCreate, replaced in onCreateView and again in onViewCreated, and cleared in both
     * onDestroyView and onDestroy.
     */
    private var _binding: FragmentTranscriptResourceBinding? = null

    /**
     * This throws when used before onCreate or after onDestroyView clears it.
     */
    private val binding
        get() = _binding!!

    /**
     * Bound in onViewCreated to the transcriptToolbar view inside the fragment layout. Methods
     * that reach it through _searchBinding?. do nothing while it is null.
     */
    private var _searchBinding: ToolbarTranscriptSearchBinding? = null

    /**
     * This throws outside the span from onViewCreated to onDestroyView.
     */
    private val searchBinding
        get() = _searchBinding!!

    private lateinit var event: Event

    private lateinit var token: String

    private var query: String? = null

    private var isForTranscript: Boolean = false

    /**
     * Created in onCreate and set to null in onDestroy, so calls through it use ?. everywhere
     * except the share action.
     */
    private var presenter: TranscriptResourcePresenter? = null

    private var selectedLanguage: Language? = null

    private var searchMenuItem: MenuItem? = null

    /**
     * Once set, onPrepareOptionsMenu no longer opens search by itself, and onStart no longer runs
     * the initial query.
     */
    private var transcriptSearchAlreadyShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireActivity().applicationContext
        val languageService = LanguageService(context)

        // Saved state is read first, so an event replaced through showTranscript is restored
        // instead of the one from the arguments.
        event = savedInstanceState?.getSerializable(EVENT) as Event?
            ?: requireArguments().getSerializable(EVENT) as Event

        // toString turns a missing token into the text "null" instead of throwing.
        token = requireArguments().getString(TOKEN).toString()

        query = requireArguments().getString(QUERY)

        isForTranscript = requireArguments().getBoolean(IS_FOR_TRANSCRIPT)

        val language = requireArguments().getString(SELECTED_LANGUAGE, null)

        // The saved language, the one the saved event was shown in, wins over a language passed in
        // arguments. That one is matched by value, and an unknown value leaves no selection.
        selectedLanguage = savedInstanceState?.getSerializable(SELECTED_LANGUAGE) as Language?
            ?: if (language != null) languageService.languages.firstOrNull { i -> i.value == language }
            else null

        val configRepository = ConfigRepository(requireContext())

        presenter = TranscriptResourcePresenter(token, EventService, languageService, configRepository)
        // Makes the host call onCreateOptionsMenu and onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)
        _binding = FragmentTranscriptResourceBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates against the container without attaching to it. The root returned here is the
        // view that onViewCreated binds again.
        _binding = FragmentTranscriptResourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_transcript, menu)
        // Kept so onPrepareOptionsMenu can select the search item from code.
        searchMenuItem = menu.findItem(R.id.mnuSearch)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mnuSearch -> presenter?.showSearch()
            R.id.mnuZoomIn -> presenter?.increaseFontSize()
            R.id.mnuZoomOut -> presenter?.decreaseFontSize()
        }
        // Each item is still passed to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentTranscriptResourceBinding.bind(view)
        // Bound to the included toolbar, so the search views are looked up inside
        // transcriptToolbar only. Both bindings must be set before initViews runs.
        _searchBinding = ToolbarTranscriptSearchBinding.bind(view.findViewById(R.id.transcriptToolbar))
        super.onViewCreated(view, savedInstanceState)
        initViews()

        if (isForTranscript && query != null)
            // Fills the search box without submitting it. The text-change listener set in
            // initViews still receives the text and calls findInText.
            searchBinding.svTranscript.setQuery(query, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // When the fragment is opened with a query for the transcript, the first menu preparation
        // acts as a tap on the search item, asking the presenter to show search. searchMenuItem
        // was set by onCreateOptionsMenu, which runs before this.
        if (isForTranscript && query != null && !transcriptSearchAlreadyShown) {
            onOptionsItemSelected(searchMenuItem!!)
            transcriptSearchAlreadyShown = true
        }
    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "onStart Called")
        // Attached before init, so the presenter's calls back into the view during init reach this
        // fragment.
        presenter?.attachView(this)
        presenter?.init(event, errorViewType)

        // The initial query is searched here only until search has been opened automatically.
        // After that, the search box text drives further searches.
        if (isForTranscript) {
            query?.let {
                if (!transcriptSearchAlreadyShown) {
                    presenter?.findInText(it)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        presenter?.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With both bindings cleared, the _binding?. and _searchBinding?. calls skip their work
        // while there is no view.
        _binding = null
        _searchBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the presenter turns later presenter?. calls into no-ops.
        presenter = null
        _binding = null
        _searchBinding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the arguments, since onCreate checks saved state before the
        // arguments.
        outState.putSerializable(EVENT, event)
        outState.putSerializable(SELECTED_LANGUAGE, selectedLanguage)
        // The query is not saved. The search view text, when there is a view, is reset to the
        // query from the arguments, or to empty when there was none.
        val svTranscript = _searchBinding?.svTranscript
        svTranscript?.setQuery(query ?: "", false)
    }

    override fun showLoading() {
        super.showLoading(null)
    }

    override fun showTranscript(event: Event) {
        this.event = event
        // Takes the content of the first transcript resource. A missing resources map, a missing
        // transcript entry or an empty list all give null text.
        val content = this.event.resources?.get(TypeEventResource.TRANSCRIPT)?.firstOrNull()?.content
        // Without a view the event is kept, and onStart shows it once the view exists.
        _binding?.txtTranscript?.setText(content)
    }

    override fun showLanguages(languages: List<Language>) {
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            languages
        )

        binding.spnLanguage.setAdapter(adapter)

        // When none was chosen, defaults to the language the text was fetched in (the default
        // locale's, where the event has it), else the first. An empty list leaves the selection
        // null.
        if (selectedLanguage == null) selectedLanguage =
            languages.firstOrNull { it.value == Locale.getDefault().language } ?: languages.firstOrNull()

        // Shows the description of the chosen language, or null text when no language is selected.
        binding.spnLanguage.setText(selectedLanguage?.description)

        // The item is read by its position in the adapter. Picking the current language again
        // reloads nothing but is still stored.
        binding.spnLanguage.setOnItemClickListener { _, _, position, _ ->
            val language = binding.spnLanguage.getItem(position) as Language
            if (language != selectedLanguage)
                presenter?.findContentByLanguage(language)

            selectedLanguage = language
        }
    }

    override fun shareEvent(title: String, description: String, url: String) {
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // The string resource takes title, description and url as its three format arguments.
            putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.share_transcript_event, title, description, url)
            )
            // Inside apply, this is the share intent, so the chooser wraps it.
            startActivity(Intent.createChooser(this, getString(R.string.share)))
        }
    }

    override fun increaseFontSize() {
        binding.txtTranscript.increase()
    }

    override fun getTranscriptFontSize(): Float {
        // textSize is in pixels, so dividing by scaledDensity gives sp. For example, 42px at a
        // scaledDensity of 2.625 gives 16.
        return binding.txtTranscript.textSize / resources.displayMetrics.scaledDensity
    }

    override fun decreaseFontSize() {
        binding.txtTranscript.decrease()
    }

    override fun setTranscriptFontSize(transcriptFontSize: Float) {
        // The textSize setter takes sp, the same unit that getTranscriptFontSize returns.
        binding.txtTranscript.textSize = transcriptFontSize
    }

    /**
     * Does nothing when the host is not an AppCompatActivity or has no support action bar.
     */
    override fun hideToolbar() {
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun showToolbar() {
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun hideSearchToolbar() {
        searchBinding.tlbTranscriptSearch.hide()
    }

    override fun showSearchToolbar() {
        searchBinding.tlbTranscriptSearch.show()
        // Focus moves into the search box, so typing goes there at once.
        searchBinding.svTranscript.requestFocus()
    }

    /**
     * Looks up the tab layout in the host activity, outside this fragment's own view. A host
     * without tblResourceType is left unchanged.
     */
    override fun hideViewPagerToolbar() {
        (activity as? AppCompatActivity)?.findViewById<TabLayout>(R.id.tblResourceType)?.hide()
    }

    override fun showViewPagerToolbar() {
        (activity as? AppCompatActivity)?.findViewById<TabLayout>(R.id.tblResourceType)?.show()
    }

    override fun showLanguageSelector() {
        binding.spnLanguage.show()
    }

    override fun hideLanguageSelector() {
        binding.spnLanguage.hide()
    }

    /**
     * Undoes what highlight and setOccurrences display: the counter and every highlight in the
     * transcript.
     */
    override fun clearSearch() {
        _searchBinding?.txtResultCount?.hide()
        binding.txtTranscript.unhighlight()
    }

    /**
     * Every match gets the plain highlight first. A non-negative occurrence then gets the accent
     * color, and the scroll view moves to that match's line. A negative value such as -1
     * highlights the matches without accenting or scrolling.
     */
    override fun highlight(text: String, occurrence: Int) {
        binding.txtTranscript.highlight(text)

        if (occurrence >= 0) {
            binding.txtTranscript.highlightWithAccent(text, occurrence, ContextCompat.getColor(requireContext(), R.color.primary))
            binding.scvTranscript.scrollToLine(binding.txtTranscript, binding.txtTranscript.getLine(text, occurrence))
        }
    }

    override fun setOccurrences(currentOccurrence: Int, totalOccurrences: Int) {
        // Shown as, for example, "3/12", with both numbers printed exactly as given.
        _searchBinding?.txtResultCount?.text = "$currentOccurrence/$totalOccurrences"
        _searchBinding?.txtResultCount?.show()
    }

    override fun getCurrentTranscript(): String {
        // Reads back the text currently displayed, not the content stored in the event.
        return binding.txtTranscript.text.toString()
    }

    private fun initViews() {
        val svTranscript = searchBinding.svTranscript
        svTranscript.queryHint = getString(R.string.search)
        // Expanding and then clearing focus leaves the field open without taking focus straight
        // away.
        svTranscript.onActionViewExpanded()
        svTranscript.isFocusable = true
        svTranscript.clearFocus()

        // Closing resets the box to the initial query, or to empty when there was none, before the
        // presenter hides search. The reset text also passes through onQueryTextChange.
        searchBinding.tlbTranscriptSearch.setNavigationOnClickListener {
            searchBinding.svTranscript.setQuery(query ?: "", false)
            presenter?.hideSearch()
        }

        searchBinding.imgPrev.setOnClickListener {
            presenter?.highlightPrevOccurrence()
        }

        searchBinding.imgNext.setOnClickListener {
            presenter?.highlightNextOccurrence()
        }

        // Both a submit and every text change start a search, so results update as the user types.
        // Null text is searched as an empty string, and returning true marks the event as handled.
        searchBinding.svTranscript.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchBinding.svTranscript.clearFocus()
                Log.i("nv", "Submitting query $query")
                presenter?.findInText(query ?: "")
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                Log.i("nv", "Text change query $newText")
                presenter?.findInText(newText ?: "")
                return true
            }
        })

        // Replaces the text selection menu with a single share item.
        binding.txtTranscript.customSelectionActionModeCallback = object: ActionMode.Callback {

            private var shareItem: MenuItem? = null

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // The menu is cleared on every preparation, so only the share item appears.
                menu?.clear()
                shareItem = menu?.add(R.string.share)
                shareItem?.setIcon(R.drawable.ic_share)
                return true
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                if (item?.itemId == shareItem?.itemId) {
                    val selectedText = binding.txtTranscript.selectedText
                    Log.i("nv", "Selected text is:\n${selectedText}")
                    // Shares the selected text together with the event and the selected language.
                    // Both the presenter and the language must be non-null here.
                    presenter!!.shareEvent(event, selectedLanguage!!, selectedText)
                    // Finishing the mode closes the selection menu after sharing.
                    mode?.finish()
                    return true
                }
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
    }

}
