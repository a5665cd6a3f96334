/*
 * Prompts only when the version is 51 or higher, and the type then picks forced or suggested;
 * version 50 prompts neither.
 */
package org.cyvolor.mobile.service

class WelcomeMessage(val updateStatus: UpdateStatus) {

	fun shouldForceMessage() = updateStatus.version >= 51 && updateStatus.type == MessageType.FORCE
	fun shouldSuggestMessage() = updateStatus.version >= 51 && updateStatus.type == MessageType.SUGGESTED
}
