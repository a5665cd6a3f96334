/*
 * One method takes a token and an optional email, and tests a non-null email for an at sign.
 */
package org.cyvolor.mobile.service

object OneSignalService {

	fun setOneSignalEmail(token: String, email: String?) {
		if (email != null) {
			try { email.contains("@") } catch (e: Exception) {}
		}
	}
}
