/*
 * A labelled spinner for choosing one value of a single filter key. The constructor sets the label
 * from a string resource and places the given option list in an adapter, with an optional "all"
 * entry inserted at the top. `select` and `selectDefault` move the spinner. `getFilter` reports
 * the current choice as a `SelectedValue`, in which the "all" entry becomes a null option.
 */
package org.cyvolor.mobile.ui.result

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import org.cyvolor.mobile.R
import org.cyvolor.mobile.databinding.ViewFilterBinding
import org.cyvolor.mobile.service.Filter

class FilterView @JvmOverloads constructor(
    context: Context, val filter: String, private val options: MutableList<Filter>, allOption: Boolean = false,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {
    companion object {
        private const val ALL = "all"
    }
    private val binding = ViewFilterBinding.inflate(LayoutInflater.from(context), this, true)
    data class SelectedValue(
        val filter: String,
        val option: String?,
        val description: String?
    )

    init {
        Log.i("nv", "Initializing FilterView")
        setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        binding.txtName.text = getFilterText()
        if (allOption)
            // This inserts into the caller's own list, so the adapter, `select` and `options` all
            // index the same list. The "all" entry sits at position 0, which is the one
            // `selectDefault` picks.
            options.add(0, Filter(ALL, context.getString(R.string.all)))
        val adapter = ArrayAdapter(context, R.layout.item_spinner, options)
        binding.spnSelect.adapter = adapter
        val selectedValue = binding.spnSelect.selectedItem
        Log.i("nv", "Filter $filter with options $options initialized with text $selectedValue")
    }

    fun select(option:String) {
        Log.i("nv", "Filter $filter is selecting option $option")
        // Because the list backs the adapter, a list index is also the spinner position. An
        // unknown id leaves the current selection unchanged.
        val position = options.indexOfFirst { it.id == option }
        if (position >= 0)
            binding.spnSelect.setSelection(position)
    }

    fun selectDefault() {
        binding.spnSelect.setSelection(0)
    }

    // The "all" entry means no restriction, so it carries no option
    fun getFilter():SelectedValue {
        // An empty option list leaves no selected item, so this cast then throws.
        val selected = binding.spnSelect.selectedItem as Filter
        return if (selected.id == ALL)
            SelectedValue(filter, null, null)
        else
            SelectedValue(filter, selected.id, selected.name)
    }

    // Looks up the label in the "key=label|key=label" resource, falling back to the key itself
    private fun getFilterText() : String {
        return try {
            val filterKeys = context.getString(R.string.filter_keys)
            // Prefix match: the first entry that starts with the key wins. With no match, `first`
            // throws and the catch returns the key itself. For example, "countries=Country" gives
            // "Country".
            val value = filterKeys.split("|").first { it.startsWith(filter) }
            value.split("=").last().capitalize()
        } catch (e: Exception) {
            filter.capitalize()
        }
    }
}
