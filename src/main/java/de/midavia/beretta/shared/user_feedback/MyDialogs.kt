/*
 * Holds prepared dialog data. The firmware-update alert reads its strings from the context once,
 * at construction, and its confirm callback does nothing.
 */
package de.midavia.beretta.shared.user_feedback

import android.content.Context

import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.R

class MyDialogs(private val context: Context) {

    val IFSUpdateAvailableDialog = AppBroadcast.ScreenBroadcast.AlertDialogData(
        context.getString(R.string.firmware_update),
        context.getString(R.string.am_firmware_update, "IFS"),
        okButtonText = context.getString(R.string.btn_pos_bootloader_found),
        positiveCallback = {}
    )
}
