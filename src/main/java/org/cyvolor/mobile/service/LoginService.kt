/*
 * Sends email and password to the auth endpoint without blocking and reports one of three outcomes
 * to the Listener: success with the session, an HTTP error status, or a network failure.
 */
package org.cyvolor.mobile.service

import org.cyvolor.mobile.service.common.ApiDataResponse
import org.cyvolor.mobile.service.common.RetrofitApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LoginService {

	/**
	 * Retrofit needs the base URL to end in a slash so that relative endpoint paths resolve under
	 * auth/.
	 */
	private val api = RetrofitApi.createClient("https://proxy.app-backend.example/v1/api/auth/", LoginApi::class.java)

	interface Listener {
		fun onLoginSuccess(session: Session, email: String, password: String)
		fun onLoginNotSuccess()
		fun onLoginError()
	}

	fun login(listener: Listener, email: String, password: String) {
		api.login(LoginRequest(email, password)).enqueue(object : Callback<ApiDataResponse<Session>> {
			override fun onResponse(call: Call<ApiDataResponse<Session>>, response: Response<ApiDataResponse<Session>>) {
				// On a 2xx status the session is taken from the data field, and the credentials
				// are passed back with it.
				if (response.isSuccessful) listener.onLoginSuccess(response.body()?.data as Session, email, password)
				else listener.onLoginNotSuccess()
			}
			override fun onFailure(call: Call<ApiDataResponse<Session>>, t: Throwable) = listener.onLoginError()
		})
	}
}
