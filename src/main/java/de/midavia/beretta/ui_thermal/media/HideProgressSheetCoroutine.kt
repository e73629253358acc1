/*
 * Waits 1.5 seconds, then dismisses the fragment's firmware update sheet.
 */
package de.midavia.beretta.ui_thermal.media

import kotlinx.coroutines.delay

internal class HideProgressSheetCoroutine(private val fragment: ThermalMediaFragment) {
    suspend fun run() {
        delay(1500L)
        fragment.firmwareUpdateSheet.dismiss()
    }
}
