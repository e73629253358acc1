/*
 * Uploads a ballistic table by queueing one write per row, then the user settings and a save, and
 * all of them report to one shared callback. The producer stays open until that callback closes it
 * on save or on error.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.model.VeracityPHDevice.TableData
import de.midavia.beretta.shared.model.VeracityPHDevice.UserSettings1
import de.midavia.beretta.shared.model.VeracityPHDevice.VeracityPHCommands.SaveData
import de.midavia.beretta.shared.model.VeracityPHDevice.VeracityPHCommands.WriteBallisticData

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<TableData>.sendBallisticDataBlock(
    tableData: List<TableData>,
    userSettings1: UserSettings1,
    device: VeracityPHDevice
) {
    val writeBallisticCommandCallback = BallisticCommandCallback(this, tableData, device)

    val ballisticCommands: List<VeracityPHDevice.VeracityPHCommands> = tableData.map {
        WriteBallisticData(
            clicks = it.clickIndex.toShort(),
            range = it.range.toShort(),
            windHold = if (it.windHold >= 255) 255.toByte() else it.windHold.toByte(),
            commandCallback = writeBallisticCommandCallback
        )
    }

    val settingsCommands = listOf(
        // write the user settings after the table data, then save
        VeracityPHDevice.VeracityPHCommands.UserSettings1(
            tableUnits = userSettings1.tableUnit.data,
            elevationKnobUnit = userSettings1.elevationKnobUnit.data,
            inclanationCompensation = if (userSettings1.inclinationCompensation) 1 else 0,
            commandCallback = writeBallisticCommandCallback
        ),
        SaveData(writeBallisticCommandCallback)
    )

    // Rows, settings and save are queued as one list in that order; awaitClose then suspends until
    // the callback closes the channel.
    device.enqueueCommand(ballisticCommands + settingsCommands)
    awaitClose(BallisticCloseBlock)
}
