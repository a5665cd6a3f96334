/*
 * Declares the login POST, which sends a LoginRequest body without an Authorization header and
 * expects a Session wrapped in ApiDataResponse.
 */
package org.cyvolor.mobile.service

import org.cyvolor.mobile.service.common.ApiDataResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {
    @POST("login")
    fun login(@Body loginRequest: LoginRequest): Call<ApiDataResponse<Session>>
}
