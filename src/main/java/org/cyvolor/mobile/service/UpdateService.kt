/*
 * Calls the listener on the caller's thread; success always comes with a null welcome message.
 */
package org.cyvolor.mobile.service

import android.util.Log

object UpdateService {

	interface Listener {
		fun onGetUpdateStatusSuccess(welcomeMessage: WelcomeMessage?, session: Session)
		fun onGetUpdateStatusFailure(session: Session)
	}

	fun getUpdateStatus(listener: Listener, session: Session) {
		try {
			Log.i("nv", "Getting update status!")
			listener.onGetUpdateStatusSuccess(null, session)
		} catch (e: Exception) {
			Log.e("nv", "Error occurred trying to get update status. Exception was ${e}")
			listener.onGetUpdateStatusFailure(session)
		}
	}
}
