/*
 * Extension functions and properties that shorten common Android UI chores: reading and setting
 * text fields and their errors, showing and hiding views and menu items, tinting drawables, adding
 * navigation badges and scaling text size. The text-search members work together. getOffset finds
 * the n-th match, and getLine, highlightWithAccent and scrollToLine build on it to place an accent
 * on one match and scroll a ScrollView to its line. highlight and unhighlight share one kind of
 * span, BackgroundColorSpan, so clearing removes accent spans as well as yellow ones.
 */
package org.cyvolor.mobile.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

import org.cyvolor.mobile.R

var TextInputLayout.text: String
    get() = this.editText?.text.toString()
    set(value) {
        this.editText?.setText(value)
    }

val Context.networkInfo: NetworkInfo?
    get() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo
    }

fun TextInputLayout.clearError() {
    this.error = null
}


fun <T> RecyclerView.findAdapter(): T? {
    return this.adapter as T?
}

val Fragment.appCompatActivity: AppCompatActivity?
    get() = activity as? AppCompatActivity

fun TextInputLayout.disable() {
    this.editText?.isEnabled = false
}


fun TextInputLayout.setError(error: Error) {
    this.error = this.resources.getString(error.resource)
}

fun MaterialBetterSpinner.clearError() {
    this.error = null
}

fun MaterialBetterSpinner.setError(error: Error) {
    this.error = resources.getString(error.resource)
}

fun MaterialBetterSpinner.getItem(position: Int): Any = this.adapter.getItem(position)
fun View.show() {
    this.isVisible = true;
}
fun View.hide() {
    this.isGone = true
}
fun View.invisible() {
    this.isInvisible = true
}

fun Fragment.finishActivity() {
    this.activity?.finish()
}

fun TextView.setDrawableLeft(drawableResId: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.context, drawableResId), null, null, null)
}

fun Button.setDrawableLeft(drawableResId: Int) {
    this.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.context, drawableResId), null, null, null)
}

fun TextView.setDrawableLeftWithColor(drawableResId: Int, colorResId: Int) {
    this.setDrawableLeft(drawableResId)
    this.compoundDrawables.getOrNull(0)?.setColorFilter(ContextCompat.getColor(this.context, colorResId), PorterDuff.Mode.SRC_ATOP)
}

// Whole text unless the view is focused, then the current selection
val TextView.selectedText: String
    get() {
        var start = 0
        var end = this.text.length
        if (isFocused) {
            // min and max let a selection made backwards still give start before end, and maxOf(0,
            // …) keeps a missing selection (-1) from giving a negative index; e.g. selectionStart
            // 7 and selectionEnd 3 return the characters 3 to 7.
            start = maxOf(0, minOf(selectionStart, selectionEnd))
            end = maxOf(0, maxOf(selectionStart, selectionEnd))
        }
        return this.text.subSequence(start, end).toString()
    }

fun BottomNavigationView?.addBadge(position: Int, number: Int) {
    if (this == null) return
    // A zero or negative number adds nothing and leaves any existing badge as it was.
    if (number > 0) {
        val bottomNavigation = this.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // Child 0 of the navigation view holds the item views in menu order, so position picks the
        // item whose id keys the badge.
        val itemView = (bottomNavigation.getChildAt(0) as ViewGroup).getChildAt(position)
        val itemId = itemView.id
        val badge = bottomNavigation.getOrCreateBadge(itemId)
        badge.isVisible = true
        badge.number = number
    }
}

fun BottomNavigationView.toggleErrorIcon(visible: Boolean) {
    // The icon is looked up in the parent, so the parent must be a ViewGroup or the cast throws.
    val errorIcon = (this.parent as ViewGroup).findViewById<ImageView>(R.id.errorIcon)
    if (visible) {
        errorIcon.visibility = View.VISIBLE
    }
    else {
        errorIcon.visibility = View.GONE
    }
}

/**
 * SimpleDateFormat is built on each call with the default locale, so day and month names follow
 * the device language.
 */
fun Date.format(pattern: String = "EEE MMM dd yyyy"): String = SimpleDateFormat(pattern).format(this)

fun List<*>?.isNullOrEmpty() = this == null || this.isEmpty()

val String.Companion.EMPTY: String
    get() = ""
val String.Companion.SPACE: String
    get() = " "

fun Bundle.putSerializableSafe(key: String, value: Serializable?) {
    // A null value writes nothing, so any earlier entry under the key stays in place.
    if (value != null) putSerializable(key, value)
}
fun View.setElevation(elevation: Int) = this.setElevation(elevation.toFloat())

/**
 * textSize is in pixels, and dividing by scaledDensity gives sp, the unit setTextSize(Float)
 * expects; e.g. 42 px at scaledDensity 3 is 14 sp.
 */
fun TextView.getFontSize() = this.textSize / this.resources.displayMetrics.scaledDensity;

/**
 * Each call steps the size by 2 sp; 14 sp becomes 12 sp here, or 16 sp with increase.
 */
fun TextView.decrease() = this.setTextSize(this.getFontSize() - 2f)
fun TextView.increase() = this.setTextSize(this.getFontSize() + 2f)

fun TextView.highlight(text: String, ignoreCase: Boolean = true) {
    // Old highlights are cleared first, so only matches of the new text stay marked.
    this.unhighlight()
    val spannableString = SpannableString(this.text)
    var start = spannableString.toString().indexOf(text, ignoreCase = ignoreCase)
    // The isNotEmpty check means an empty search marks nothing, and the search never loops on a
    // zero-length match.
    while (start >= 0 && text.isNotEmpty()) {
        spannableString.setSpan(BackgroundColorSpan(Color.YELLOW), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Searching again from the end of the last match means overlapping matches are not marked.
        start = spannableString.toString().indexOf(text, start + text.length, ignoreCase = ignoreCase )
    }
    this.text = spannableString
}

fun TextView.unhighlight() {
    val spannableString = SpannableString(this.text)
    val spans = spannableString.getSpans(0, spannableString.length, BackgroundColorSpan::class.java)
    for (span in spans) {
        spannableString.removeSpan(span)
    }
    this.text = spannableString
}

fun TextView.highlightWithAccent(text: String, occurrence: Int, color: Int, ignoreCase: Boolean = true) {
    // Unlike highlight, existing spans are kept, so the accent sits on top of any yellow marks.
    val spannableString = SpannableString(this.text)
    val start = getOffset(text, occurrence, ignoreCase)
    if (start != -1) {
        spannableString.setSpan(BackgroundColorSpan(color), start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = spannableString
}

fun TextView.getLine(text: String, occurrence: Int, ignoreCase: Boolean = true): Int {
    val offset = this.getOffset(text, occurrence, ignoreCase)
    return this.layout?.getLineForOffset(offset) ?: 0
}

// Start index of the given (1-based) occurrence of text, or -1 if there is none
fun TextView.getOffset(text: String, occurrence: Int, ignoreCase: Boolean = true): Int {
    // Tracing "abcabc" with text "bc" and occurrence 2: the first match is at 1, the next search
    // from 3 finds 4, pos becomes 2, and 4 is returned. An occurrence below 1 never matches pos,
    // so the loop runs until the search fails and returns -1.
    var offset = this.text.indexOf(text, ignoreCase = ignoreCase)
    var pos = 1
    while (offset != -1 && pos != occurrence) {
        offset = this.text.indexOf(text, offset + text.length, ignoreCase = ignoreCase)
        pos++
    }
    return offset
}

fun ScrollView.scrollToLine(textView: TextView, line: Int) {
    // Deferred to the view's message queue so the line position is read after pending layout work,
    // not at call time; a layout dropped meanwhile (a font size change) skips the scroll.
    this.post {
        val y = textView.layout?.getLineTop(line) ?: return@post
        this.scrollTo(0, y)
    }
}

/**
 * Splitting on the text gives one piece more than there are matches; "banana" with "an" splits
 * into "b", "", "a", giving 2.
 */
fun String.occurrences(text: String?, ignoreCase: Boolean = true) = if (text == null) 0 else this.split(text, ignoreCase = ignoreCase).size - 1

/**
 * The !! makes a missing id throw a NullPointerException instead of returning null.
 */
operator fun Menu.get(id: Int) = this.findItem(id)!!

fun MenuItem.show() {
    isVisible = true
}

fun MenuItem.hide() {
    isVisible = false
}
