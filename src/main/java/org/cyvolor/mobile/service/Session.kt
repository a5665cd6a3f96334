/*
 * Serializable login result that holds the bearer token and the unread notification count.
 */
package org.cyvolor.mobile.service

import java.io.Serializable

data class Session(val token: String, val unreadNotifications: Int): Serializable
