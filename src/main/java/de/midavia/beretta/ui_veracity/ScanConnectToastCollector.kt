/*
 * A flow collector that shows a short connected toast for every emission.
 */
package de.midavia.beretta.ui_veracity

import android.widget.Toast
import de.midavia.beretta.shared.model.BLEDevice
import kotlinx.coroutines.flow.FlowCollector

internal class ScanConnectToastCollector(private val fragment: VeracityStartFragment) : FlowCollector<BLEDevice?> {
    override suspend fun emit(value: BLEDevice?) {
        // The emitted device is never read, so a null value still shows the connected toast.
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.toast_successfully_connected), Toast.LENGTH_SHORT).show()
    }
}
