/*
 * Declares the authorized GET for filters, which returns a map from string keys to Filter lists
 * wrapped in ApiDataResponse.
 */
package org.cyvolor.mobile.service

import org.cyvolor.mobile.service.common.ApiDataResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface FiltersApi {
    @GET("filters")
    fun getFilters(
        @Header("Authorization") authorization: String
    ): Call<ApiDataResponse<Map<String, List<Filter>>>>
}
