/*
 * Reset token plus new password, posted by SignUpApi.recoverPassword to confirm a reset.
 */
package unnamed

import java.io.Serializable

data class RecoverPasswordRequest(val token: String, val password: String) : Serializable
