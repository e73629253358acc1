/*
 * Deletes the selected thermal files: a callbackFlow wraps the callback-driven producer, and
 * collecting its one completion value refreshes the media screen through the collector.
 */
package de.midavia.beretta.ui_thermal.media

import de.midavia.beretta.core.ListSelectState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class DeleteFilesJob(
    private val listSelectState: ListSelectState,
    private val fragment: ThermalMediaFragment,
) {
    suspend fun run() {
        val flow: Flow<Exception?> = callbackFlow {
            DeleteFilesProducer(listSelectState, fragment).run(this)
        }
        val collector = DeleteResultCollector(fragment)
        flow.collect(collector)
    }
}
