/*
 * Turns each account action into one request on a shared client, enqueues it, and adapts the reply
 * to the caller's listener through the generic callback helper. The client's callback executor
 * posts to the main thread, so listener methods run there. Calls that need a user pass the token
 * prefixed with "Bearer ".
 */
package unnamed

import org.cyvolor.mobile.service.common.RetrofitApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Account calls on SignUpApi; each call ends in its listener's success or error callback (error
 * for a non-2xx reply and for a transport failure alike).
 */
object NewUserService {

    private val api = RetrofitApi.createClient("https://proxy.app-backend.example/v1/api/", SignUpApi::class.java)

    interface ConfirmListener {
        fun onConfirmSuccess()
        fun onConfirmError()
    }

    interface GetDetailsListener {
        fun onGetDetailsSuccess(user: User)
        fun onGetDetailsError()
    }

    interface SaveProfileListener {
        fun onSaveProfileSuccess()
        fun onSaveProfileError()
    }

    interface RecoverPasswordListener {
        fun onRecoverPasswordSuccess()
        fun onRecoverPasswordError()
    }

    interface SignUpListener {
        fun onSignUpSuccess()
        fun onSignUpError()
    }

    fun signUp(listener: SignUpListener, email: String, language: String, firstName: String, lastName: String,
               password: String, country: String, city: String, community: String) {
        // SignUpRequest takes the password before the language, an order that differs from
        // signUp's own parameters, so arguments must be kept in this order.
        val request = SignUpRequest(email, password, language, firstName, lastName, country, city, community)
        api.signUp(language, request).enqueue(callback({ listener.onSignUpSuccess() }, listener::onSignUpError))
    }

    fun confirm(listener: ConfirmListener, token: String) {
        api.confirmAccount(token).enqueue(callback({ listener.onConfirmSuccess() }, listener::onConfirmError))
    }

    fun recoverPassword(listener: RecoverPasswordListener, token: String, password: String) {
        api.recoverPassword(RecoverPasswordRequest(token, password))
            .enqueue(callback({ listener.onRecoverPasswordSuccess() }, listener::onRecoverPasswordError))
    }

    fun details(listener: GetDetailsListener, token: String) {
        // On success the user is taken from the data field of the response body.
        api.details("Bearer $token").enqueue(callback({ listener.onGetDetailsSuccess(it.data) }, listener::onGetDetailsError))
    }

    fun saveProfile(listener: SaveProfileListener, token: String, user: User) {
        api.me("Bearer $token", user).enqueue(callback({ listener.onSaveProfileSuccess() }, listener::onSaveProfileError))
    }

    /**
     * Only a 2xx reply with a non-null body reaches onSuccess; a 2xx reply with no body, such as a
     * 204, is reported as an error.
     */
    private fun <T> callback(onSuccess: (T) -> Unit, onError: () -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) onSuccess(body) else onError()
        }

        // Network errors and replies that cannot be converted also end here.
        override fun onFailure(call: Call<T>, t: Throwable) = onError()
    }
}
