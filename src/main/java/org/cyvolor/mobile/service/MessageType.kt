/*
 * Update message kinds that WelcomeMessage checks to choose a forced or suggested prompt.
 */
package org.cyvolor.mobile.service

enum class MessageType { FORCE, SUGGESTED }
