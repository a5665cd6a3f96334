/*
 * Turns a VIEW intent's URI into an IntentResult that names the deep link kind and its parsed
 * parameters, or null when the URI is not a recognised deep link. resolve picks a handler by
 * matching path fragments case-insensitively. Each handler reads the last path segment and query
 * parameters under the public key constants.
 */
package org.cyvolor.mobile.ui.deeplink

import android.content.Intent
import android.net.Uri
import android.util.Log

object IntentResolver {
    private const val PATH_EVENT = "/event/"
    private const val PATH_SONG = "/song/"
    private const val PATH_BOOKS = "/books"
    const val EVENT_ID = "event_id"
    const val DEFAULT_RESOURCE_TYPE = "dr_type"
    const val DEFAULT_RESOURCE_ID = "dr_id"
    const val DEFAULT_RESOURCE_LANG = "dr_lang"
    const val SONG_TITLE = "st"
    const val SONG_ID = "song_id"

    fun resolve(action: String?, data: Uri?): IntentResult? {

        // A null path (via !!) or a non-numeric id (via toInt) throws, and the catch turns either
        // into a null result.
        try {
            if (Intent.ACTION_VIEW != action || data == null) return null

            // Books is tested first, so a path holding both /books and /event/ resolves as books;
            // the fragment has no trailing slash, so /booksx matches too.
            if (data.path!!.contains(PATH_BOOKS, true)) {
                return resolveBooksDeeplink(data)
            }
            if (data.path!!.contains(PATH_EVENT, true)) {
                return resolveEventDeeplink(data)
            }
            if (data.path!!.contains(PATH_SONG, true)) {
                return resolveSongDeeplink(data)
            }
        } catch (e: Exception) {
            Log.w("nv", "Can't resolve intent. Check it later!")
            return null
        }

        return null
    }

    private fun resolveSongDeeplink(data: Uri): IntentResult {
        return IntentResult(
            IntentType.DEEPLINK_SONG,
            mapOf(SONG_ID to data.lastPathSegment?.toInt(),
                SONG_TITLE to data.getQueryParameter(SONG_TITLE)
            )
        )
    }

    private fun resolveBooksDeeplink(data: Uri): IntentResult {
        return IntentResult(IntentType.DEEPLINK_BOOKS)
    }

    /**
     * For /event/42?dr_id=7&dr_type=x, event_id is 42, dr_id is 7, dr_type is "x" and dr_lang is
     * null.
     */
    private fun resolveEventDeeplink(data: Uri): IntentResult {
        return IntentResult(
            IntentType.DEEPLINK_EVENT_DETAIL,
            mapOf(
                EVENT_ID to data.lastPathSegment?.toInt(),
                DEFAULT_RESOURCE_ID to data.getQueryParameter(DEFAULT_RESOURCE_ID)?.toInt(),
                DEFAULT_RESOURCE_TYPE to data.getQueryParameter(DEFAULT_RESOURCE_TYPE),
                DEFAULT_RESOURCE_LANG to data.getQueryParameter(DEFAULT_RESOURCE_LANG)
            )
        )
    }
}
