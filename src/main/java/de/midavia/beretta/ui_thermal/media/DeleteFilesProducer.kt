/*
 * Starts one device delete per selected file, all reporting to listeners that share one counter,
 * then suspends until the last listener closes the flow.
 */
package de.midavia.beretta.ui_thermal.media

import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay

internal class DeleteFilesProducer(
    private val listSelectState: ListSelectState,
    private val fragment: ThermalMediaFragment,
) {
    suspend fun run(scope: ProducerScope<Exception?>) {
        val listSize = (listSelectState as ListSelectState.MultiSelect<ThermalFile>).selection.toList().size
        // Shared count of finished deletes.
        val progress = Ref.IntRef()
        listSelectState.selection.toList().forEach {
            fragment.args.device.deleteFile(it, DeleteProgressListener(progress, listSize, fragment, scope))
            delay(10)
        }
        // awaitClose keeps the callbackFlow open until FlowCloser closes the channel.
        scope.awaitClose(NoOpAction)
    }
}
