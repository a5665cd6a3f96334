/*
 * Calls every registered listener's networkAvailable or networkUnavailable on each broadcast,
 * using InternetConnection's check of the context's active network; no connection state is kept
 * between broadcasts.
 */
package org.cyvolor.mobile.ui.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.cyvolor.mobile.ui.networkInfo
import org.cyvolor.mobile.utils.InternetConnection

/**
 * Registered for connectivity broadcasts; on each one it tells every listener whether the active
 * network is connected.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    interface NetworkStateReceiverListener {
        fun networkAvailable()
        fun networkUnavailable()
    }

    private val listeners = mutableListOf<NetworkStateReceiverListener>()

    override fun onReceive(context: Context, intent: Intent) {
        val connected = InternetConnection.isConnected(context.networkInfo)
        // Iterating a copy lets a listener add or remove listeners inside its callback without a
        // ConcurrentModificationException.
        listeners.toList().forEach { if (connected) it.networkAvailable() else it.networkUnavailable() }
    }

    fun addListener(listener: NetworkStateReceiverListener) {
        // A listener added twice is still called once per broadcast.
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: NetworkStateReceiverListener) {
        listeners.remove(listener)
    }
}
