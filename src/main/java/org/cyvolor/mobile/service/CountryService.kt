/*
 * Builds the country list once, at construction, from a string array resource whose entries have
 * the form value|description.
 */
package org.cyvolor.mobile.service

import android.content.Context

import org.cyvolor.mobile.R

class CountryService(applicationContext: Context) {
    val countries: List<Country> = applicationContext.resources
        .getStringArray(R.array.countries)
        .map {
            val values = it.split("|")
            // The first and last parts are taken, so "a|b|c" gives value a and description c, and
            // an entry with no pipe uses itself for both.
            Country(values.first(), values.last())
        }
}
