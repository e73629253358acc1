/*
 * Models a Kestrel entry that can be stored, serialized and parceled like other devices but never
 * connects. device() returns null, so connect() never reaches BleOperationManager, and connected
 * is always false. The type is fixed to KnownDevices.KESTREL.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Parcelable
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import java.lang.ref.WeakReference
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
class KestrelDevice(
    override var name: String,
    override var deviceAddress: String,
    override var isDemo: Boolean
): Device(), Parcelable, BLEDevice {

    override val deviceType: KnownDevices = KnownDevices.KESTREL
    override val deviceInfo: DeviceInfo = DeviceInfo()

    /**
     * Transient keeps the weak listener references out of serialization, so a deserialized copy
     * starts with an empty set.
     */
    @Transient
    override var listeners: MutableSet<WeakReference<BLEDeviceEventListener>> = mutableSetOf()

    /**
     * Copied once from deviceAddress at construction; later changes to deviceAddress do not update
     * it.
     */
    override var macAddress: String = deviceAddress

    override fun connect(context: Context) {
        device()?.let {
            BleOperationManager.connect(it, context)
        }
    }

    override fun checkFirmwareVersion(): Boolean {
        // No firmware check for Kestrel
        return true
    }

    override fun device(): BluetoothDevice? {
        // Kestrel is not connectable, so returning null
        return  null
    }

    override fun didConnect(device: BluetoothDevice) {

    }

    override fun didDisconnect(device: BluetoothDevice) {

    }

    override val connected: Boolean
        // Connecting to Kestrel is not implemented
        get() = false
}
