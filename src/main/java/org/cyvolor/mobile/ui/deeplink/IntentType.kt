/*
 * The deep link kinds that IntentResolver can produce from a VIEW URI.
 */
package org.cyvolor.mobile.ui.deeplink

enum class IntentType {
    DEEPLINK_EVENT_DETAIL,
    DEEPLINK_SONG,
    DEEPLINK_BOOKS
}
