/*
 * Declares the account HTTP calls for Retrofit: sign-up and token validation, the two-step
 * password reset, and reading or updating the user. Each returns an unexecuted Call, and the
 * caller supplies the full Authorization header value.
 */
package unnamed

import org.cyvolor.mobile.service.common.ApiDataResponse
import org.cyvolor.mobile.service.common.ApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SignUpApi {

  @POST("registration")
  fun signUp(@Query("lang") language: String, @Body signUpRequest: SignUpRequest): Call<ApiResponse>

  @POST("registration/{token}/validate")
  fun confirmAccount(@Path("token") token: String): Call<ApiResponse>

  @POST("reset")
  fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): Call<ApiResponse>

  /**
   * Same path as forgotPassword; only the fixed confirm=true query tells the second reset step
   * apart from the first.
   */
  @POST("reset?confirm=true")
  fun recoverPassword(@Body recoverPasswordRequest: RecoverPasswordRequest): Call<ApiResponse>

  @GET("details")
  fun details(@Header("Authorization") authorization: String): Call<ApiDataResponse<User>>

  @PUT("me")
  fun me(@Header("Authorization") authorization: String, @Body user: User): Call<ApiDataResponse<User>>

}
