/*
 * Carries an event id with its default resource id, type and language.
 */
package org.cyvolor.mobile.service.event

import java.io.Serializable

data class MinEventData(
    val eventId : Int,
    val defaultResourceId : Int,
    val defaultResourceType : String?,
    val defaultLanguage : String?
) : Serializable
