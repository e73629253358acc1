/*
 * Keeps weakly held listeners for a device reached by URL and posts raw bytes to it. Listeners are
 * matched by the objects the references point to, not by the references.
 */
package de.midavia.beretta.shared.model

import com.github.kittinunf.fuel.Fuel

import java.lang.ref.WeakReference

import timber.log.Timber

interface WifiDevice {
    var deviceInfo: String
    var listeners: MutableSet<WeakReference<WifiDeviceListener>>

    fun url(withPath: String): String

    fun registerListener(listener: WifiDeviceListener) {
        val allListeners = listeners.map { weakRef -> weakRef.get() }

        // WeakReference has no value equality, so duplicates are checked on the referents; this
        // adds a listener only once.
        if (!allListeners.contains(listener)) {
            listeners.add(WeakReference(listener))
            // Drops references whose listener was collected and assigns a new set, so listeners
            // must be a var.
            listeners = listeners.filter { it.get() != null }.toMutableSet()
            Timber.i("Added listener $listener, ${listeners.size} listeners total")
        }
    }

    fun unregisterListener(listener: WifiDeviceListener) {
        val element = listeners.findLast { weakRef -> weakRef.get() == listener }

        element?.let {
            listeners.remove(it)
            Timber.i("Removed listener ${it.get()}, ${listeners.size} listeners total")
        }
    }

    fun performPOST(path: String, body: ByteArray, contentType: String) {
        Fuel.post(url(path))
            .header("Content-Type", contentType)
            .body(body)
            .response { result ->
                Timber.i("result: $result")
            }
    }

}
