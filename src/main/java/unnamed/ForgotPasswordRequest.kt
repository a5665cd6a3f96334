/*
 * Serializable email holder, so it can be put in a Bundle or Intent.
 */
package unnamed

import java.io.Serializable

data class ForgotPasswordRequest(val email: String) : Serializable
