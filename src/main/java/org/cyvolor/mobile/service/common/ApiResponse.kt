/*
 * Response envelope with message, success flag and status code, but no payload.
 */
package org.cyvolor.mobile.service.common

data class ApiResponse(
    val message: String?,
    val success: Boolean,
    val status: Int
)
