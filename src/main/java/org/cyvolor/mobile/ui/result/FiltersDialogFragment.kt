/*
 * A dialog that turns one spinner per filter category, plus a media-type spinner, into a map of
 * query parameters for the hosting activity. `newInstance` packs the categories, the prior choices
 * and the media type into arguments, and `onCreateView` builds a `FilterView` for each.
 * `onViewCreated` wires the buttons and prefers state saved across recreation over the argument
 * choices. `onStart` applies those choices once. OK reads every spinner through `filtersApplied`
 * and hands the result to the activity, which must implement `Listener`.
 */
package org.cyvolor.mobile.ui.result

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import java.io.Serializable
import java.util.Locale
import org.cyvolor.mobile.databinding.FragmentFiltersdialogBinding
import org.cyvolor.mobile.service.Filter
import org.cyvolor.mobile.ui.putSerializableSafe

class FiltersDialogFragment : DialogFragment() {
    companion object {
        const val TAG = "filters_dialog"

        private const val FILTERS = "filters"
        private const val FILTERS_APPLIED = "filters_applied"
        private const val MEDIA_TYPE = "media_type"
        private const val TYPE = "type"

        fun newInstance(filters:Map<String, List<Filter>>, filtersApplied:Map<String, String>?, mediaType: String): FiltersDialogFragment {
            return FiltersDialogFragment().apply {
                arguments = Bundle().apply {
                    // A map that is not `Serializable` makes this cast throw. The `as?` below
                    // instead stores null for a missing or non-serializable map.
                    putSerializableSafe(FILTERS, filters as Serializable)
                    putString(MEDIA_TYPE, mediaType)
                    putSerializableSafe(FILTERS_APPLIED, filtersApplied as? Serializable)
                }
            }
        }
    }

    /**
     * These constants are the options of the type spinner, and their ids are lowercase so that
     * `select(mediaType.lowercase())` can match them. The spinner gets no extra "all" entry, but
     * choosing `ALL` still yields a null option, because its id equals `FilterView`'s "all".
     */
    enum class MediaType(val filter: Filter) {
        ALL(Filter("all", "All")),
        VIDEO(Filter("video", "Video")),
        AUDIO(Filter("audio", "Audio")),
        TRANSCRIPT(
            Filter("transcript", "Transcript")
        ),
    }

    interface Listener {
        fun onApplyFilters(filters:Map<String, String>)
    }

    private var _binding: FragmentFiltersdialogBinding? = null
    private lateinit var filterViews:MutableMap<String, FilterView>
    private val binding get() = _binding!!
    private var filtersSaved: Map<String, String>? = null
    private lateinit var mediaType: String
    private val filtersApplied: Map<String, String>
        get() {
            val filters = mutableMapOf<String, String>()
            val selected = filterViews.map { it.value.getFilter() }
            for (s in selected) {
                // A null option, meaning "all", leaves the filter out entirely.
                val option = s.option ?: continue
                if (s.filter == "durations")
                    filters["duration"] = option
                else if (s.filter == "subtitle_languages")
                    filters["subtitleLanguages"] = option
                else if (s.filter == "type")
                    filters["with"] = option.uppercase(Locale.getDefault())
                else if (s.filter == "transcript_languages")
                    filters["transcriptLanguages"] = option
                else if (s.filter == "countries")
                    filters["location"] = option
                filters[s.filter] = option
            }
            return filters
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.i("nv", "Calling onCreateView")

        _binding = FragmentFiltersdialogBinding.inflate(inflater, container, false)

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // A missing value becomes the text "null", which then matches no type option.
        mediaType = requireArguments().getString(MEDIA_TYPE).toString()

        @Suppress("UNCHECKED_CAST")
        filtersSaved = requireArguments().getSerializable(FILTERS_APPLIED) as? Map<String, String>
        @Suppress("UNCHECKED_CAST")
        val filters = requireArguments().getSerializable(FILTERS) as MutableMap<String, List<Filter>>

        // A single language list serves both the subtitle and the transcript filters
        filters["languages"]?.let {
            filters["subtitle_languages"] = it
            filters["transcript_languages"] = it
            filters.remove("languages")
        }

        val typeFilter = FilterView(requireContext(), TYPE, MediaType.values().map { it.filter }.toMutableList())
        typeFilter.select(mediaType.lowercase(Locale.getDefault()))
        filterViews = mutableMapOf(TYPE to typeFilter)
        // `mutableMapOf` keeps insertion order, so the type spinner is shown first and the
        // categories follow in map order. Each category gets a leading "all" entry.
        filterViews.putAll(filters.map { filter -> filter.key to FilterView(requireContext(), filter.key, filter.value.toMutableList(), true) })
        filterViews.forEach { binding.lilContainer.addView(it.value) }

        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("nv", "Calling onViewCreated")
        binding.btnOk.setOnClickListener {
            (activity as Listener).onApplyFilters(filtersApplied)
            dismiss()
        }

        binding.btnCancel.setOnClickListener { dismiss() }

        @Suppress("UNCHECKED_CAST")
        filtersSaved = (savedInstanceState?.getSerializable(FILTERS_APPLIED) as Map<String, String>?) ?: filtersSaved
    }

    override fun onStart() {
        super.onStart()
        Log.i("nv", "Calling onStart!")
        // Runs once the views exist; each view takes its saved value or its first entry, once, so a
        // later start keeps what the user has chosen since.
        filtersSaved?.let { saved ->
            filterViews.forEach {
                Log.i("nv", "Restoring filter ${it.key}")
                val value = saved[it.key]
                if (value != null)
                    it.value.select(value)
                else
                    it.value.selectDefault()
            }
            filtersSaved = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.i("nv", "Calling onSaveInstanceState")
        outState.putString(MEDIA_TYPE, mediaType)
        outState.putSerializableSafe(FILTERS_APPLIED, filtersApplied as Serializable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point, `binding` throws until `onCreateView` runs again.
        _binding = null
    }
}
