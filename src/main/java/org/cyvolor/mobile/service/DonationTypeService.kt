/*
 * Builds the donation type list once, at construction, from a string array resource whose entries
 * have the form value|description.
 */
package org.cyvolor.mobile.service

import android.content.Context

import org.cyvolor.mobile.R

class DonationTypeService(applicationContext: Context) {
    val donationTypes: List<DonationType> = applicationContext.resources
        .getStringArray(R.array.donation_types)
        .map {
            val values = it.split("|")
            // The first and last split parts are used, so "a|b|c" gives a and c, and an entry with
            // no pipe fills both fields with itself.
            DonationType(values.first(), values.last())
        }
}
