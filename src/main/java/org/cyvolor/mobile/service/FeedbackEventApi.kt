/*
 * Declares the Retrofit call that posts a Feedback body with an Authorization header and returns
 * an ApiResponse.
 */
package org.cyvolor.mobile.service

import org.cyvolor.mobile.service.common.ApiResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface FeedbackEventApi {
    /**
     * The relative path resolves against the base URL that the client was created with.
     */
    @POST("feedback")
    fun sendFeedback(
        @Header("Authorization") authorization: String,
        @Body feedback: Feedback
    ): Call<ApiResponse>
}
