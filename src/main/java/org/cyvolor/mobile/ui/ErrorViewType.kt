/*
 * The two network error panel kinds, serializable so they can be saved in a Bundle.
 */
package org.cyvolor.mobile.ui

import java.io.Serializable

enum class ErrorViewType : Serializable {
    SERVER, GENERIC
}
