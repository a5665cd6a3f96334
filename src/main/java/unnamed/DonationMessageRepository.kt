/*
 * Keeps a count of how often the donation message has been shown in the default shared
 * preferences. verifyIfIsAlreadyShown reads the count and reports whether it has reached a
 * threshold, and markAsShown adds one to it. Both work on the IO dispatcher and call their
 * listener back on the main dispatcher.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cyvolor.mobile.utils.PreferenceHelper

/**
 * Repository for donation message
 */
class DonationMessageRepository(applicationContext: Context) {

    companion object {
        /**
         * Preference key under which the shown count is stored as a Long, read and written by both
         * methods.
         */
        private const val SHOWN_TIMES = "org.cyvolor.mobile.repository.DonationMessageRepository.SHOWN_TIMES"
    }

    private val sharedPreferences: SharedPreferences = PreferenceHelper.defaultPrefs(applicationContext)

    /**
     * Exactly one callback runs on the main thread.
     */
    interface GetDonationMessageListener {
        fun onGetDonationMessageSuccess(isAlreadyShown: Boolean)
        fun onGetDonationMessageFailure()
    }

    /**
     * Verify if the donation message has already been shown.
     */
    fun verifyIfIsAlreadyShown(listener: GetDonationMessageListener, amountTimesToShow: Long) {
        Log.i("nv", "Verifying if donation message is already shown")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // An unset count reads as -1. With amountTimesToShow 2, stored counts 0 and 1 give
                // false and 2 or more give true. A threshold of 0 gives false until the first
                // markAsShown.
                val isAlreadyShown =
                    sharedPreferences.getLong(SHOWN_TIMES, -1) >= amountTimesToShow
                withContext(Dispatchers.Main) {
                    listener.onGetDonationMessageSuccess(isAlreadyShown)
                }
            } catch (exception: Exception) {
                // Any exception while reading, such as a non-Long value under the key, ends here.
                withContext(Dispatchers.Main) {
                    listener.onGetDonationMessageFailure()
                }
            }
        }
    }


    interface SaveDonationMessageListener {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * Increment the number of times the donation message has been shown.
     */
    fun markAsShown(listener: SaveDonationMessageListener? = null) {
        Log.i("nv", "Saving message")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // An unset count reads as 0 here, so the first call stores 1.
                sharedPreferences.getLong(SHOWN_TIMES, 0).let {
                    PreferenceHelper.set(
                        sharedPreferences,
                        SHOWN_TIMES, it + 1
                    )
                }
                withContext(Dispatchers.Main) {
                    // A null listener only skips the callback; the increment is still written.
                    listener?.onSuccess()
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    listener?.onFailure()
                }
            }
        }
    }
}
