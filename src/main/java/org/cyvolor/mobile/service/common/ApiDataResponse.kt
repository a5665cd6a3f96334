/*
 * Generic response envelope that wraps a typed payload with message, success flag and status code.
 */
package org.cyvolor.mobile.service.common

data class ApiDataResponse<T>(
    val message: String?,
    val data: T,
    val success: Boolean,
    val status: Int
)
