/*
 * Registration form sent as the body of SignUpApi.signUp; every field is non-null, so all must be
 * given.
 */
package unnamed

import java.io.Serializable

data class SignUpRequest(val username: String, val password: String, val defaultLanguage: String,
                         val firstName: String, val lastName: String, val country: String, val city: String,
                         val meditationPlace: String) : Serializable
