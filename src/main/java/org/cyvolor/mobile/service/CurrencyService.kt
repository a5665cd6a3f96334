/*
 * Builds the currency list once, at construction, from a string array resource whose entries have
 * the form value|description.
 */
package org.cyvolor.mobile.service

import android.content.Context

import org.cyvolor.mobile.R

class CurrencyService(applicationContext: Context) {
    val currencies: List<Currency> = applicationContext.resources
        .getStringArray(R.array.currencies)
        .map {
            val values = it.split("|")
            // Only the first and last parts are kept, so "x|y|z" yields x and z, and an entry with
            // no pipe becomes both fields.
            Currency(values.first(), values.last())
        }
}
