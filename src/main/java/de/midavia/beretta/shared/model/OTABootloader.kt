/*
 * Represents a device running the over-the-air bootloader as a BLE device, and gets its Bluetooth
 * handle from BleOperationManager by MAC address. didConnect stores the address and registers a
 * lazily built operation listener. That listener logs characteristic writes and removes itself on
 * disconnect. didDisconnect passes the change to each still-reachable weak listener through
 * onUpdate. Parceling keeps only the name, so the address and listeners are not carried across.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.BleOperationManager

import java.lang.ref.WeakReference
import java.util.UUID

import timber.log.Timber

class OTABootloader(override var name: String) : Device(), BLEDevice {

    override val deviceType = KnownDevices.OTA_BOOTLOADER_LRF

    override val deviceInfo: DeviceInfo = DeviceInfo()

    /**
     * Writing the address also sets macAddress, which device() and connected use for the lookup.
     */
    override var deviceAddress: String = ""
        set(value) {
            macAddress = value
            field = value
        }

    override var macAddress = ""

    override var isDemo = false
    override var listeners = mutableSetOf<WeakReference<BLEDeviceEventListener>>()

    /**
     * Worked out from the manager's lookup on every read, not from a stored connection flag.
     */
    override val connected: Boolean
        get() = this.device() != null

    private val connectionEventListener by lazy {
        BleOperationEventListener().apply {
            onCharacteristicWrite = { device, characteristic, _ ->
                Timber.i("OnCharacteristicWrite: char: ${characteristic.uuid}")
            }
            // Here this is the listener itself, so after a disconnect it stays unregistered until
            // didConnect registers it again.
            onDisconnect = {
                BleOperationManager.unregisterListener(this)
                Timber.i("Diconnected!")
            }
        }
    }

    override fun didConnect(device: BluetoothDevice) {
        deviceAddress = device.address
        BleOperationManager.unregisterListener(connectionEventListener)
        BleOperationManager.registerListener(connectionEventListener)
    }

    override fun didDisconnect(device: BluetoothDevice) {
        Timber.i("$deviceAddress $name did Disconnect")
        // References whose listener was collected return null and are skipped, but they stay in
        // the set.
        listeners.forEach {
            val eventListener: BLEDeviceEventListener? = it.get()
            eventListener?.let { event ->
                event.onUpdate?.invoke(this)
            }
        }
    }

    override fun connect(context: Context) {
        // If no device is known for macAddress, connect does nothing.
        device()?.let {
            BleOperationManager.connect(it, context)
        }
    }

    override fun device(): BluetoothDevice? = BleOperationManager.deviceWithAddress(macAddress)

    override fun checkFirmwareVersion(): Boolean {
        TODO("Not yet implemented")

    }

    companion object {

        val receiveCharacteristic: UUID = UUID.fromString("00060001-f8ce-11e4-abf4-0002a5d5c51b")

        @JvmField
        val CREATOR: Parcelable.Creator<OTABootloader> = Creator()
    }

    class Creator : Parcelable.Creator<OTABootloader> {
        override fun createFromParcel(parcel: Parcel): OTABootloader {
            // Matches writeToParcel by reading only the name; a null string throws through !!.
            return OTABootloader(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OTABootloader?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

}
