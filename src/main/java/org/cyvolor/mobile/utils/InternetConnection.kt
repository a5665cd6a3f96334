/*
 * Treats missing network info as disconnected, otherwise reports its isConnected flag.
 */
package org.cyvolor.mobile.utils

import android.net.NetworkInfo

object InternetConnection {

    fun isConnected(info: NetworkInfo?): Boolean = info != null && info.isConnected
}
