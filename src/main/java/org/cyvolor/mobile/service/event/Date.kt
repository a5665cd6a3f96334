/*
 * Calendar date as separate numeric parts plus an optional raw text form.
 */
package org.cyvolor.mobile.service.event

import java.io.Serializable

data class Date(
    val year: Int,
    val month: Int,
    val day: Int,
    val raw: String?
) : Serializable
