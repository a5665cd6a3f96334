/*
 * The media hosts an event resource can come from, serializable.
 */
package org.cyvolor.mobile.service.event

import java.io.Serializable

enum class SourceMediaResource : Serializable {
    YOUTUBE, YOUKU, VIMEO, SOUNDCLOUD
}
