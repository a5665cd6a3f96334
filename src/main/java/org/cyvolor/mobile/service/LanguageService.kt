/*
 * Builds the language list once, at construction, from a string array resource whose entries have
 * the form value|description.
 */
package org.cyvolor.mobile.service

import android.content.Context

import org.cyvolor.mobile.R

class LanguageService(applicationContext: Context) {
    val languages: List<Language> = applicationContext.resources
        .getStringArray(R.array.languages)
        .map {
            val values = it.split("|")
            // The first and last parts are used, so "a|b|c" gives a and c, and an entry with no
            // pipe uses itself for both.
            Language(values.first(), values.last())
        }
}
