/*
 * Stores and reads the transcript font size in the default shared preferences, doing the
 * preference work on the IO dispatcher. Saving is fire-and-forget: it returns at once and only
 * logs errors. Reading reports through a GetTranscriptFontSize listener that is called on the main
 * dispatcher. Each call launches its own coroutine, so a read made right after a save is not
 * ordered after it.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.cyvolor.mobile.utils.PreferenceHelper

class ConfigRepository(applicationContext: Context) {
    companion object {
        /**
         * Key used by both save and get, so a saved size can be read back.
         */
        private const val TRANSCRIPT_FONT_SIZE = "org.cyvolor.mobile.repository.ConfigRepository.TRANSCRIPT_FONT_SIZE"
    }

    private val sharedPreferences: SharedPreferences = PreferenceHelper.defaultPrefs(applicationContext)

    fun saveTranscriptFontSize(fontSize: Float) {
        Log.i("nv", "Saving transcript font size")

        CoroutineScope(Dispatchers.IO).launch {
            try {
                PreferenceHelper.set(sharedPreferences, TRANSCRIPT_FONT_SIZE, fontSize)
            } catch (ex: Exception) {
                Log.e("nv", "Error occurred saving transcript fontsize")
            }
        }
    }

    fun getTranscriptFontSize(listener: GetTranscriptFontSize) {
        Log.i("nv", "Getting transcript font size")

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // An unset value comes back as -1
                val result: Float? = sharedPreferences.getFloat(TRANSCRIPT_FONT_SIZE, -1f)

                // Callbacks run on the main dispatcher, not the IO thread that did the read.
                CoroutineScope(Dispatchers.Main).launch {
                    listener.onGetTranscriptFontSizeSuccess(result)
                }
            } catch (ex: Exception) {
                Log.e("nv", "Error occurred trying to get saved transcript fontsize. Exception was $ex")

                CoroutineScope(Dispatchers.Main).launch {
                    listener.onGetTranscriptFontSizeFailure()
                }
            }
        }
    }

    interface GetTranscriptFontSize {
        fun onGetTranscriptFontSizeSuccess(transcriptFontSize: Float?)
        fun onGetTranscriptFontSizeFailure()
    }
}
