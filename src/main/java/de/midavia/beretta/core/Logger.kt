/*
 * Prints tagged messages to standard output as "tag: message". A release-built Logger drops every
 * message, while the default and debug builds print them.
 */
package de.midavia.beretta.core

class Logger(private val tag: String, private val isDebug: Boolean = true) {

    fun log(msg: String) {
        if (isDebug) printLogD(tag, msg)
    }

    companion object Factory {

        fun buildDebug(className: String): Logger {
            return Logger(className, true)
        }

        fun buildRelease(className: String): Logger {
            return Logger(className, false)
        }
    }
}

fun printLogD(tag: String?, message: String) {
    val finalString = "$tag: $message"
    println(finalString)
}
