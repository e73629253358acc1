/*
 * Logs a non-null exception through Timber at error level and ignores null.
 */
package de.midavia.beretta.ui_thermal.stream

import timber.log.Timber

internal object ExceptionLogger : (Exception?) -> Unit {
    override fun invoke(p1: Exception?) {
        if (p1 != null) {
            Timber.e(p1)
        }
    }
}
