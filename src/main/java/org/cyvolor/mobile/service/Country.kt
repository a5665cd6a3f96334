/*
 * Pairs a country value with the description that toString returns for display.
 */
package org.cyvolor.mobile.service

import java.io.Serializable

data class Country(
    val value: String,
    val description: String
) : Serializable {
    override fun toString(): String {
        return description
    }
}
