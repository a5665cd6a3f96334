package org.cyvolor.mobile.service.event

import java.io.Serializable
import java.util.Locale

enum class TypeEventResource : Serializable {
    VIDEO, AUDIO, TRANSCRIPT;

    /**
     * Gives the lowercase name whatever the device's locale, e.g. VIDEO gives "video".
     */
    override fun toString(): String {
        return this.name.lowercase(Locale.ROOT)
    }
}
