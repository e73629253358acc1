/*
 * A callback that, when invoked, asks the captured fragment to disconnect the captured device.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.shared.model.VeracityPHDevice

internal class DisconnectAlertConfirmAction(private val fragment: VeracityStartFragment, private val device: VeracityPHDevice) : () -> Unit {
    override fun invoke() {
        fragment.disconnect(device)
    }
}
