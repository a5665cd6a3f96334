package org.cyvolor.mobile.service

import java.io.Serializable

/**
 * One value of a search filter: id is sent to the search, name is the label shown.
 */
data class Filter(
    val id: String,
    val name: String
) : Serializable {
    override fun toString(): String {
        return name
    }
}
