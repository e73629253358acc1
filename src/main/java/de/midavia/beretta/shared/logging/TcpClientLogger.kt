/*
 * A TCP client whose background thread keeps a socket to host and port open and exposes a line
 * writer for sendMessage. register starts the thread, which reconnects after stream errors or a
 * server-side close and ends its loop, reporting through onError, when a socket can't be opened.
 * stop clears the run flag and closes the writer. The fields are volatile because the connection
 * thread sets them while other threads send.
 */
package de.midavia.beretta.shared.logging

import de.midavia.beretta.shared.isIPv4
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import timber.log.Timber

class TcpClientLogger(private val host: String, private val port: Int) {

    @Volatile private var _bufferOut: PrintWriter? = null
    @Volatile private var _bufferIn: BufferedReader? = null
    @Volatile private var _run = false

    companion object {
        /**
         * Probes the host by opening and closing one socket with the given timeout, so a failed
         * connect propagates its exception. require throws IllegalArgumentException for a host
         * failing isIPv4 or a port above 65535.
         */
        suspend fun testConnection(host: String, port: Int, timeOut: Int): TcpClientLogger {
            require(host.isIPv4())
            require(port <= 65535)
            val socket = Socket()
            socket.connect(InetSocketAddress(host, port), timeOut)
            socket.close()
            return TcpClientLogger(host, port)
        }
    }

    /**
     * Register the socket on a new thread and reconnect while running. A host that can't be
     * reached ends the loop and is handed to onError.
     */
    fun register(onError: (Throwable) -> Unit) {
        _run = true
        Thread {
            while (_run) {
                try {
                    val socket = Socket(
                        InetAddress.getByName(host),
                        port
                    )

                    //Catch smaller exceptions
                    try {
                        val writer = OutputStreamWriter(socket.getOutputStream())
                        val reader = InputStreamReader(socket.getInputStream())
                        _bufferOut = PrintWriter(BufferedWriter(writer), true)
                        _bufferIn = BufferedReader(reader)
                        sendMessage("registered socket:")
                        while (_run) {
                            // Reading only detects the server closing the stream: readLine then
                            // returns null, and the outer loop reconnects.
                            if (_bufferIn!!.readLine() == null) break
                        }
                    } catch (se: Exception) {
                        Timber.e(se)
                        socket.close()
                        continue
                    }
                    socket.close()

                } catch (e: Exception) {
                    // Only failures that escape the inner block reach here, such as the socket
                    // constructor failing to resolve or reach the host.
                    _run = false
                    onError(e)
                }
            }
        }.start()
    }

    /**
     * Close an existing socket connection
     */
    fun stop() {
        _run = false

        _bufferOut?.let {
            it.flush()
            it.close()
        }

        _bufferIn = null
        _bufferOut = null
    }

    /**
     * Send message to the server
     */
    fun sendMessage(msg: String?) {
        // Messages are dropped without notice when there is no connection or the writer has
        // recorded an error.
        val out = _bufferOut ?: return
        if (out.checkError()) return
        out.println(msg)
        out.flush()
    }
}
