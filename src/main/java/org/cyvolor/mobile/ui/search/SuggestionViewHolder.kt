/*
 * Holds one suggestion row and colours the parts of it that match the typed query.
 */
package org.cyvolor.mobile.ui.search

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import org.cyvolor.mobile.R
import org.cyvolor.mobile.ui.SPACE

class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val suggestionTextview: TextView = itemView.findViewById(R.id.txtText)
    val suggestionFill: ImageView = itemView.findViewById(R.id.imgSuggestion)

    /**
     * Splits the query on spaces and colours the first case-insensitive occurrence of each word in
     * the accent colour. For the query "red car" and the suggestion "Red Cars", ranges 0–3 and 4–7
     * are coloured and the trailing "s" stays plain.
     */
    fun bind(suggestion: String, query: String) {
        val spannableString = SpannableString(suggestion)
        // Highlight every word of the query found in the suggestion
        query.split(String.SPACE).forEach {
            // Only the first match is coloured, so a word that appears twice has its second
            // occurrence left plain.
            val startIndex = suggestion.indexOf(it, 0, true)
            val endIndex = startIndex + it.length
            if (startIndex != -1 && endIndex <= suggestion.length) {
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(itemView.context, R.color.accent)
                    ),
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        suggestionTextview.text = spannableString
    }
}
