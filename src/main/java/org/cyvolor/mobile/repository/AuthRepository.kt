/*
 * Stores a Session as a Jackson JSON string under one SharedPreferences key, reads it back and
 * reports each outcome through listener interfaces. Saving and clearing launch into a
 * companion-level scope on the main dispatcher and switch to IO only for the storage call, so
 * their listeners are invoked back on the main thread. getSession instead suspends in the caller's
 * coroutine. onDestroy cancels pending work in the shared scope.
 */
package org.cyvolor.mobile.repository

import android.content.SharedPreferences
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cyvolor.mobile.service.Session
import org.cyvolor.mobile.utils.PreferenceHelper

class AuthRepository(
    private val sharedPreferences: SharedPreferences,
    private val objectMapper: ObjectMapper
) {

    companion object {
        /**
         * The scope lives in the companion, so every AuthRepository instance launches into this
         * same scope.
         */
        private val scope = CoroutineScope(Dispatchers.Main + Job())
        private const val CREDENTIALS = "org.cyvolor.mobile.repository.AuthRepository.CREDENTIALS"
        /**
         * Key whose value is the JSON form of the current Session.
         */
        private const val SESSION = "org.cyvolor.mobile.repository.AuthRepository.SESSION"
    }

    interface SaveSessionCallback {
        fun onSaveSessionSuccess(session: Session)
        fun onSaveSessionFailure()
    }

    interface DeleteCredentialsCallback {
        fun onSuccess()
        fun onFailure()
    }

    interface GetSessionCallback {
        fun onSuccess(session: Session)
        fun onFailure()
    }

    fun saveSession(session: Session, listener: SaveSessionCallback? = null) {
        Log.i("nv", "Saving session")
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Serialization runs inside this block, so a Jackson error is caught below and
                    // reported as onSaveSessionFailure.
                    PreferenceHelper.set(sharedPreferences, SESSION, objectMapper.writeValueAsString(session))
                }
                listener?.onSaveSessionSuccess(session)
            } catch (e: Exception) {
                Log.e("YourActivity", "Error in background task", e)
                listener?.onSaveSessionFailure()
            }
        }
    }

    fun deleteCredentials(listener: DeleteCredentialsCallback? = null) {
        Log.i("nv", "Deleting credentials")
        scope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Clearing passes null for the SESSION key; the CREDENTIALS key is not touched
                    // here.
                    PreferenceHelper.set(sharedPreferences, SESSION, null)
                }
                listener?.onSuccess()
            } catch (e: Exception) {
                Log.e("YourActivity", "Error in background task", e)
                listener?.onFailure()
            }
        }
    }

    /**
     * Returns only after the lookup finishes; a missing key yields onFailure, while a parse
     * exception from readValue is not caught and reaches the caller.
     */
    suspend fun getSession(listener: GetSessionCallback? = null)  {
        Log.i("nv", "Gettins session")
        val session = withContext(Dispatchers.IO) {
            // The contains check makes an absent key yield null rather than a parse attempt.
            if (sharedPreferences.contains(SESSION)) {
                objectMapper.readValue(sharedPreferences.getString(SESSION, ""), Session::class.java)
            } else null
        }
        // Callbacks run on the caller's context, not on the IO dispatcher
        if (session != null) listener?.onSuccess(session) else listener?.onFailure()
    }

    /**
     * Cancels the work still running in the shared scope; the scope itself stays usable, so later
     * saveSession and deleteCredentials calls from any instance still run.
     */
    fun onDestroy() = scope.coroutineContext.cancelChildren()
}
