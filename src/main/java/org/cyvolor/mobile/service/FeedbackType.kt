/*
 * Pairs a feedback type value with the description that toString returns for display. Its value
 * becomes the about field of sent feedback.
 */
package org.cyvolor.mobile.service

import java.io.Serializable

data class FeedbackType(
    val value: String,
    val description: String
) : Serializable {
    override fun toString(): String {
        return description
    }
}
