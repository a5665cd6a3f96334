/*
 * Builds the feedback type list once, at construction, from a string array resource whose entries
 * have the form value|description.
 */
package org.cyvolor.mobile.service

import android.content.Context

import org.cyvolor.mobile.R

class FeedbackTypeService(applicationContext: Context) {
    val feedbackTypes: List<FeedbackType> = applicationContext.resources
        .getStringArray(R.array.feedback_types)
        .map {
            val values = it.split("|")
            // The first and last split parts are kept, so "a|b|c" gives a and c, and an entry with
            // no pipe fills both fields with itself.
            FeedbackType(values.first(), values.last())
        }
}
