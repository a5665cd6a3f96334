/*
 * Sends feedback about an event to the backend and reports the outcome through a listener.
 * sendFeedback builds a Feedback object and enqueues the POST, then returns at once, before any
 * network result is known. The subject line combines the device API level, a fixed app version
 * string, and the event's title and id. The Retrofit callback picks exactly one listener method:
 * transport failure, a non-2xx response, or success.
 */
package org.cyvolor.mobile.service

import android.os.Build
import android.util.Log

import org.cyvolor.mobile.service.common.ApiResponse
import org.cyvolor.mobile.service.common.RetrofitApi
import org.cyvolor.mobile.service.event.Event

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FeedbackEventService {
    /**
     * For each sendFeedback call, exactly one of these methods runs, from the asynchronous
     * callback rather than from sendFeedback itself.
     */
    interface Listener {
        fun onSendFeedbackSuccess()
        fun onSendFeedbackNotSuccess()
        fun onSendFeedbackError()
    }

    /**
     * The client is created once, when the object is first accessed, and every call shares it.
     */
    private val api: FeedbackEventApi =
        RetrofitApi.createClient("https://proxy.app-backend.example/v1/api/", FeedbackEventApi::class.java)

    fun sendFeedback(
        listener: Listener,
        token: String,
        event: Event,
        feedbackType: FeedbackType,
        description: String
    ) {
        Log.i("nv", "Sending feedback!")
        // The token is passed without the scheme, and the Bearer prefix is added here.
        val bearerToken = "Bearer $token"
        val about = feedbackType.value
        // For API 33 with event title Meetup and id 7, this gives "[ Android | API 33 | App
        // Version 4.0.1 ] Meetup (id: 7)".
        val subject = "[ Android | API ${Build.VERSION.SDK_INT} | App Version 4.0.1 ] ${event.title} (id: ${event.eventId})"
        val comment = description
        val feedback = Feedback(about, subject, comment)
        Log.i("nv", feedback.subject)
        api.sendFeedback(bearerToken, feedback)
            .enqueue(object : Callback<ApiResponse> {
                // This runs when no usable HTTP response arrived, such as a network error or a
                // response that couldn't be converted.
                override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                    listener.onSendFeedbackError()
                }

                override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                    // isSuccessful holds only for 2xx codes, and the body is never inspected on
                    // either branch.
                    if (response.isSuccessful) {
                        listener.onSendFeedbackSuccess()
                    } else {
                        listener.onSendFeedbackNotSuccess()
                    }
                }
            })
    }
}
