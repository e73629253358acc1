/*
 * Routes each queued command's outcome into the upload's producer channel: an error closes the
 * channel with that exception, a confirmed row write emits its table row, and the final save
 * stores the table on the device and closes normally.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.model.VeracityPHDevice.TableData
import de.midavia.beretta.shared.model.VeracityPHDevice.VeracityPHCommands.SaveData
import de.midavia.beretta.shared.model.VeracityPHDevice.VeracityPHCommands.WriteBallisticData

import kotlinx.coroutines.channels.ProducerScope

import timber.log.Timber

internal class BallisticCommandCallback(
    private val scope: ProducerScope<TableData>,
    private val tableData: List<TableData>,
    private val device: VeracityPHDevice
) : (VeracityPHDevice.VeracityPHCommands, Exception?) -> Unit {
    override fun invoke(
        command: VeracityPHDevice.VeracityPHCommands,
        result: Exception?
    ) {
        when {
            result != null -> {
                Timber.e(result)
                scope.close(result)
            }

            command is WriteBallisticData -> {
                // The row is looked up by click value, so each row's clickIndex must match its
                // position in the list.
                scope.trySend(tableData[command.clicks.toInt()])
            }

            command is VeracityPHDevice.VeracityPHCommands.UserSettings1 -> {}

            command is SaveData -> {
                device.uploadedTable = tableData
                scope.close()
            }
        }
    }
}
