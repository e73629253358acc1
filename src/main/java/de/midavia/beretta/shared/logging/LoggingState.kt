package de.midavia.beretta.shared.logging

/**
 * ProductionLogger switches between Idle and Logging through startLogging and stopLogging, and to
 * Error when the logging host can't be reached.
 */
sealed class LoggingState {
    object Idle : LoggingState()
    object Logging : LoggingState()
    class Error(val t: Throwable) : LoggingState()
}
