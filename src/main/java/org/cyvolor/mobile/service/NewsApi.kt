/*
 * Retrofit declaration of a GET on news that sends a caller-built Authorization header.
 */
package org.cyvolor.mobile.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface NewsApi {
	@GET("news")
	fun getNews(@Header("Authorization") header: String): Call<List<Notification>>
}
