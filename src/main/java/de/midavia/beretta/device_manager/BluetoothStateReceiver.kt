/*
 * Watches Bluetooth adapter state broadcasts and logs each one. When the adapter reports
 * STATE_OFF, it asks the injected DeviceManager to disconnect every connected device that is an
 * IFSDevice.
 */
package de.midavia.beretta.device_manager

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.IFSDevice
import timber.log.Timber

/**
 * Disconnects all connected IFS devices when bluetooth is switched off
 */
class BluetoothStateReceiver(private val deviceManager: DeviceManager) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
            // A missing extra yields -1, which matches no branch below, so such a broadcast is
            // only logged.
            val state: Int =
                intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    -1
                )

            Timber.i("Bluetooth state changed: $state")
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    // Only IFSDevice entries are disconnected here; connected devices of other
                    // types are left as they are.
                    deviceManager.connectedDevices.filterIsInstance<IFSDevice>().forEach {
                        deviceManager.disconnect(it as BLEDevice)
                    }
                }
            }
        }
    }
}
