/*
 * A Timber tree that forwards log lines over TCP only while its state is Logging. startLogging
 * stores a TcpClientLogger, sets the state and registers a callback that moves the state to Error;
 * stopLogging returns it to Idle and stops the client. Each log call launches an IO coroutine that
 * formats the message, adds a timestamp and sends it.
 */
package de.midavia.beretta.shared.logging

import android.util.Log
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object ProductionLogger : Timber.Tree() {
    const val SHARE_ACTIVITY_FLAG = 12345
    private const val MAX_LOG_LENGTH = 4000
    var tcpClientLogger: TcpClientLogger? = null


    private val _logState = MutableStateFlow<LoggingState>(LoggingState.Idle)


    val logState: StateFlow<LoggingState>
        get() {
            return _logState
        }


    /**
     * The state is checked here and again in writeToLog, because stopLogging or a connection error
     * can change it before the coroutine runs.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (logState.value !is LoggingState.Logging) return
        CoroutineScope(Dispatchers.IO).launch {
            writeToLog(priority, tag, message, t)
        }
    }

    fun startLogging(tcpClientLogger: TcpClientLogger) {
        this.tcpClientLogger = tcpClientLogger
        // Set before register, so an error reported later by the connection thread replaces
        // Logging instead of being overwritten.
        _logState.value = LoggingState.Logging
        tcpClientLogger.register { t -> _logState.value = LoggingState.Error(t) }
    }

    fun stopLogging(){
        _logState.value = LoggingState.Idle
        tcpClientLogger?.stop()
    }

    fun writeToLog(priority: Int, tag: String?, message: String, t: Throwable?) {
        val str = prepareMessage(priority, tag, message, t)

        val formatter = DateTimeFormatter.ISO_DATE_TIME
        val time = LocalDateTime.now()

        if (logState.value !is LoggingState.Logging) return
        tcpClientLogger?.sendMessage("${time.format(formatter)}: $str")
    }

    private fun prepareMessage(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ): String {
        // With a throwable, only its stack trace is sent; the message, tag and priority are left
        // out.
        if (t != null) {
            return Log.getStackTraceString(t)
        }

        var str = ""
        if (message.length < MAX_LOG_LENGTH) {
            return "[PRIO_$priority] ${tag ?: ""} $message"
        }

        // Split by line, then ensure each line can fit into Log's maximum length.
        var i = 0
        val length = message.length
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                // For a 9000-character message with no newline, this gives three prefixed lines
                // for characters 0–3999, 4000–7999 and 8000–8999. A message of exactly 4000
                // characters also takes this path and gives one line. The i++ below steps past
                // each newline.
                val end = minOf(newline, i + MAX_LOG_LENGTH)
                val part = message.substring(i, end)
                if (priority == Log.ASSERT) {
                    str += "[$tag] $part\n"
                } else {
                    str += "[PRIORITY $priority][$tag] $part\n"
                }
                i = end
            } while (i < newline)
            i++
        }
        return str
    }


}
