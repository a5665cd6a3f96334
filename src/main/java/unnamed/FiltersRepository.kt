/*
 * Reports filter retrieval to a listener off the caller's thread: getFilters launches a coroutine
 * on the IO dispatcher and switches to the main thread for each listener call, passing no
 * container, so the success callback receives null.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cyvolor.mobile.service.Filter

class FiltersRepository(private val sharedPreferences: SharedPreferences, private val objectMapper: ObjectMapper) {

    companion object {
        private const val FILTERS = "org.cyvolor.mobile.repository.FiltersRepository.FILTERS"

    }

    /**
     * Filter lists grouped under string keys, stamped with the time they were last updated.
     */
    data class FiltersContainer(val lastUpdate: Date, val filters: Map<String, List<Filter>>)

    fun getFilters(listener: GetFiltersListener) {
        Log.i("nv","Getting filters")
        CoroutineScope(Dispatchers.IO).launch {
            // A listener that throws from onRetrieveFiltersSuccess is then sent
            // onRetrieveFiltersFailure, also on the main thread.
            try {
                withContext(Dispatchers.Main) {
                    listener.onRetrieveFiltersSuccess()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    listener.onRetrieveFiltersFailure()
                }
            }
        }
    }

    interface GetFiltersListener {
        fun onRetrieveFiltersSuccess(filtersContainer: FiltersContainer? = null)
        fun onRetrieveFiltersFailure()
    }

}
