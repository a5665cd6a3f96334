/*
 * Downloadable resource link with optional quality, type and size metadata.
 */
package org.cyvolor.mobile.service.event

import java.io.Serializable

data class DownloadResource(
    val quality: String?,
    val type: String?,
    val size: Long?,
    val link: String) : Serializable
