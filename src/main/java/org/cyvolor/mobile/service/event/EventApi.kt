/*
 * Retrofit declaration of the event endpoints, with each path resolved against the client's base
 * URL. Every method takes the authorization header explicitly and returns an unexecuted Call, so
 * the caller must execute or enqueue it. Results are wrapped in ApiDataResponse.
 */
package org.cyvolor.mobile.service.event

import org.cyvolor.mobile.service.common.ApiDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface EventApi {
    /**
     * The month and day select the calendar date, while limit and offset page through the results.
     */
    @GET("home")
    fun getHome(
        @Header("authorization") authorization: String,
        @Query("month") month: Int,
        @Query("day") day: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Call<ApiDataResponse<HomeEvents>>

    /**
     * Takes the same date and paging parameters as getHome but returns only a flat EventResults.
     */
    @GET("home/today")
    fun findHistoricalEvents(
        @Header("authorization") authorization: String,
        @Query("month") month: Int, @Query("day") day: Int, @Query("limit") limit: Int, @Query("offset") offset: Int
    ): Call<ApiDataResponse<EventResults>>

    @GET("home/public-programs")
    fun findPublicPrograms(
        @Header("authorization") authorization: String,
        @Query("month") month: Int, @Query("day") day: Int, @Query("limit") limit: Int, @Query("offset") offset: Int
    ): Call<ApiDataResponse<EventResults>>

    @GET("home/pujas")
    fun findPujas(
        @Header("authorization") authorization: String,
        @Query("month") month: Int, @Query("day") day: Int, @Query("limit") limit: Int, @Query("offset") offset: Int
    ): Call<ApiDataResponse<EventResults>>

    /**
     * Retrofit omits query parameters whose value is null, so a detail request can be sent with
     * only the event id in the path.
     */
    @GET("{eventId}")
    fun getDetail(
        @Path("eventId") eventId: Int,
        @Header("authorization") authorization: String,
        @Query("default_resource_type") defaultResourceType: String?,
        @Query("default_resource_id") defaultResourceId: Int?,
        @Query("lang") lang: String?
    ): Call<ApiDataResponse<Event>>

    /**
     * Takes no paging or date parameters, only authorization.
     */
    @GET("random")
    fun findRandomSpontaneous(@Header("authorization") authorization: String): Call<ApiDataResponse<EventResults>>

    /**
     * Each map entry becomes one query parameter on the same search endpoint as search below.
     */
    @GET("search")
    fun searchWithFilters(@Header("authorization") authorization: String, @QueryMap options: Map<String?, String?>?): Call<ApiDataResponse<EventResults>>

    /**
     * The media type is sent as the "with" parameter, and a null query or media type leaves that
     * parameter out.
     */
    @GET("search")
    fun search(
        @Header("authorization") authorization: String,
        @Query("limit") limit: Int, @Query("offset") offset: Int, @Query("query") query: String?, @Query("with") mediaType: String?
    ): Call<ApiDataResponse<EventResults>>
}
