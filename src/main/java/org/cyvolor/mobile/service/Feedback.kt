/*
 * Carries the about, subject and comment fields that are sent as the feedback request body.
 */
package org.cyvolor.mobile.service

import java.io.Serializable

data class Feedback(
    val about: String,
    val subject: String,
    val comment: String
) : Serializable
