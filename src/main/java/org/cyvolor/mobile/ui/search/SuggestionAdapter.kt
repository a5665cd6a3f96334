/*
 * Shows query suggestions as a RecyclerView list, with one inflated row per string. A tap on a row
 * reports the row view, and a tap on the fill icon reports that row's suggestion text, both
 * through the optional listener. setSuggestions replaces the list and the query together and
 * redraws every row.
 */
package org.cyvolor.mobile.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.cyvolor.mobile.R
import org.cyvolor.mobile.ui.EMPTY

class SuggestionAdapter(
    context: Context
) : RecyclerView.Adapter<SuggestionViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Set only by setSuggestions, and bound rows need it to highlight matches.
     */
    private lateinit var query: String
    var listener: OnSuggestionClickListener? = null
    var suggestions: List<String> = emptyList()

    interface OnSuggestionClickListener {
        fun onFillSearchViewClicked(text: String)
        fun onItemClicked(view: View)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val itemView = mInflater.inflate(R.layout.item_suggestion, parent, false)
        // Attached once when the row is created, so it reports the clicked view rather than the
        // text it currently shows.
        itemView.setOnClickListener { listener?.onItemClicked(it) }
        return SuggestionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = suggestions[position]
        // Re-attached on every bind because a recycled row shows a different suggestion each time.
        holder.suggestionFill.setOnClickListener {
            listener?.onFillSearchViewClicked(suggestion)
        }
        holder.bind(suggestion, query)
    }

    override fun getItemCount() = suggestions.size

    fun setSuggestions(suggestions: List<String>?, query: String?) {
        // A null list is stored as an empty list, and a null query is stored as an empty string.
        this.suggestions = suggestions ?: emptyList()
        this.query = query ?: String.EMPTY
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: OnSuggestionClickListener) {
        this.listener = listener
    }

    fun getSuggestionAt(position: Int): String {
        return suggestions[position]
    }

}
