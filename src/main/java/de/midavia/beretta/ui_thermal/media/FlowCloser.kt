/*
 * Sends one null completion value, then closes the producer channel, which ends awaitClose.
 */
package de.midavia.beretta.ui_thermal.media

import kotlinx.coroutines.channels.ProducerScope

internal class FlowCloser(
    private val scope: ProducerScope<Exception?>,
) {
    suspend fun run() {
        scope.send(null)
        scope.close()
    }
}
