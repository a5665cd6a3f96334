/*
 * Fetches the news list without blocking, using a bearer token, and gives the listener either the
 * decoded list or an error.
 */
package org.cyvolor.mobile.service

import android.util.Log
import org.cyvolor.mobile.service.common.RetrofitApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object NewsService {

	/**
	 * The base URL ends at api/, so the relative news path resolves to api/news.
	 */
	private val api = RetrofitApi.createClient("https://proxy.app-backend.example/v1/api/", NewsApi::class.java)

	interface Listener {
		fun onGetNewsSuccess(news: List<Notification>)
		fun onGetNewsError()
	}

	fun getNews(listener: Listener, token: String) {
		Log.i("nv", "Getting news!")
		api.getNews("Bearer $token").enqueue(object : Callback<List<Notification>> {
			override fun onFailure(call: Call<List<Notification>>, t: Throwable) = listener.onGetNewsError()
			override fun onResponse(call: Call<List<Notification>>, response: Response<List<Notification>>) {
				// A non-2xx status is reported through the same error callback as a network
				// failure, so the listener cannot tell them apart.
				if (response.isSuccessful) listener.onGetNewsSuccess(response.body()!!)
				else listener.onGetNewsError()
			}
		})
	}
}
