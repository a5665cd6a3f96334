/*
 * Serializable user settings holding a nullable default language and optional notifications.
 */
package unnamed

import java.io.Serializable

data class User(var defaultLanguage: String?, var notifications: Notifications? = null) : Serializable
