/*
 * Each find stores its new call as pending. Callbacks of a cancelled call return at once, and
 * others clear pending only if it still refers to their own call, so an older reply cannot erase
 * the reference to a newer call. The query is handed back with the results so the listener can
 * match them to the text it asked for.
 */
package unnamed

import org.cyvolor.mobile.service.common.ApiDataResponse
import org.cyvolor.mobile.service.common.RetrofitApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Autocomplete on SuggestionApi with at most one call pending: a cancelled call reports nothing.
 */
object SuggestionService {

    private val api = RetrofitApi.createClient("https://proxy.events-app.example/v1/api/events/", SuggestionApi::class.java)

    private var pending: Call<ApiDataResponse<Suggestions>>? = null

    interface Listener {
        fun onFindSuggestionSuccess(suggestions: List<String>, query: String)
        fun onFindSuggestionNotSuccess()
        fun onFindSuggestionError()
    }

    fun find(listener: Listener, token: String, query: String) {
        val call = api.autocomplete("Bearer $token", query)
        pending = call
        call.enqueue(object : Callback<ApiDataResponse<Suggestions>> {
            override fun onResponse(call: Call<ApiDataResponse<Suggestions>>, response: Response<ApiDataResponse<Suggestions>>) {
                if (call.isCanceled) return
                if (pending == call) pending = null
                val suggestions = response.body()?.data
                // A 2xx reply whose body or data is null goes to the not-success callback, as does
                // any non-2xx reply.
                if (response.isSuccessful && suggestions != null) listener.onFindSuggestionSuccess(suggestions.matches, query)
                else listener.onFindSuggestionNotSuccess()
            }

            override fun onFailure(call: Call<ApiDataResponse<Suggestions>>, t: Throwable) {
                if (call.isCanceled) return
                if (pending == call) pending = null
                listener.onFindSuggestionError()
            }
        })
    }

    fun cancelPendingSuggestionSearch() {
        pending?.cancel()
        pending = null
    }
}
