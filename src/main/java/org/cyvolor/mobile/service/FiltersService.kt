/*
 * Fetches the filter map from the backend asynchronously and hands the result to a listener.
 * getFilters adds the Bearer prefix to the token, enqueues the GET and returns immediately. The
 * callback then calls one listener method: failure for transport or conversion errors, not-success
 * for non-2xx codes, or success with the unwrapped data map.
 */
package org.cyvolor.mobile.service

import android.util.Log

import org.cyvolor.mobile.service.common.ApiDataResponse
import org.cyvolor.mobile.service.common.RetrofitApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FiltersService {
    interface Listener {
        fun onGetFiltersSuccess(filters: Map<String, List<Filter>>)
        fun onGetFiltersNotSuccess()
        fun onGetFiltersFailure()
    }

    /**
     * This base URL ends in events/, so the filters path resolves under it rather than at the API
     * root.
     */
    private val api: FiltersApi =
        RetrofitApi.createClient("https://proxy.app-backend.example/v1/api/events/", FiltersApi::class.java)

    /**
     * Results arrive later through exactly one listener method, and nothing is returned here.
     */
    fun getFilters(listener: Listener, token: String) {
        Log.i("nv", "Getting filters!")
        val bearerToken = "Bearer $token"
        api.getFilters(bearerToken)
            .enqueue(object : Callback<ApiDataResponse<Map<String, List<Filter>>>> {
                // This runs when no usable response arrived, and the error itself is not passed to
                // the listener.
                override fun onFailure(call: Call<ApiDataResponse<Map<String, List<Filter>>>>, t: Throwable) {
                    Log.e("nv", "Failure Getting Filters")
                    listener.onGetFiltersFailure()
                }

                override fun onResponse(
                    call: Call<ApiDataResponse<Map<String, List<Filter>>>>,
                    response: Response<ApiDataResponse<Map<String, List<Filter>>>>
                ) {
                    if (response.isSuccessful) {
                        // Both !! operators throw inside the callback if a 2xx response has no
                        // body or has null data, for example a 204, and in that case no listener
                        // method is called.
                        val filters = response.body()!!.data!!
                        listener.onGetFiltersSuccess(filters)
                    } else {
                        listener.onGetFiltersNotSuccess()
                    }
                }
            })
    }
}
