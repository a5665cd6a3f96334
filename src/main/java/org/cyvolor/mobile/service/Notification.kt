/*
 * Serializable news item as decoded from the news endpoint; type may be null.
 */
package org.cyvolor.mobile.service

import java.io.Serializable
import java.util.Date

data class Notification(val id: String, val title: String, val body: String, val date: Date, val type: String?, val test: Boolean): Serializable
