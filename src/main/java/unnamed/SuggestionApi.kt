/*
 * Retrofit autocomplete call: sends the typed text as query q with an authorization header,
 * returning wrapped Suggestions.
 */
package unnamed

import org.cyvolor.mobile.service.common.ApiDataResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface SuggestionApi {

  @GET("autocomplete")
  fun autocomplete(@Header("authorization") authorization: String, @Query("q") query: String): Call<ApiDataResponse<Suggestions>>

}
