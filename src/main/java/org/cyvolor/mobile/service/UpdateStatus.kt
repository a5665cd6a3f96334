/*
 * Serializable update notice: a version, a message kind, a link and text.
 */
package org.cyvolor.mobile.service

import java.io.Serializable

data class UpdateStatus(val version: Int, val type: MessageType, val url: String, val message: String): Serializable
