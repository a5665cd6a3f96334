/*
 * Serializable data class for a single media resource of an event, with every property nullable.
 */
package org.cyvolor.mobile.service.event

import java.io.Serializable

data class EventResource(
    val url: String?,
    val hostId: String?,
    val source: SourceMediaResource?,
    val duration: Int?,
    val id: Int?,
    val languages: List<String>?,
    val download: DownloadResource?,
    val content: String?
    ): Serializable
