/*
 * Three notification switches; each may be null, which stays distinct from false.
 */
package unnamed

import java.io.Serializable

data class Notifications (
        val features: Boolean?,
        val news: Boolean?,
        val recentlyAdded: Boolean?) : Serializable
