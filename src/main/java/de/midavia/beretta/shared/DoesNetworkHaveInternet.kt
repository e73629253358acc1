package de.midavia.beretta.shared

import java.io.IOException
import java.net.InetSocketAddress
import javax.net.SocketFactory
import timber.log.Timber

/**
 * Probes whether a network really reaches the internet by opening a TCP connection through it.
 */
object DoesNetworkHaveInternet {

    /** Where the probe connects to: a public DNS server by default. */
    var host = "8.8.8.8"
    var port = 53

    private const val TIMEOUT_MS = 1500

    /**
     * Blocks for up to 1.5 s; call it off the main thread.
     */
    fun execute(socketFactory: SocketFactory): Boolean {
        return try {
            Timber.d("PINGING $host:$port")
            val socket = socketFactory.createSocket() ?: throw IOException("Socket is null.")
            socket.use { it.connect(InetSocketAddress(host, port), TIMEOUT_MS) }
            true
        } catch (e: IOException) {
            Timber.e("No internet connection. $e")
            false
        }
    }
}
