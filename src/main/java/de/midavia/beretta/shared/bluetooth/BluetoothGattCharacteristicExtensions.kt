/*
 * Tests a GATT characteristic's property bit mask for read, write, write-without-response, notify
 * and indicate support, each through containsProperty; also recognises the client characteristic
 * configuration descriptor by UUID and renders bytes as hex.
 */
package de.midavia.beretta.shared.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

fun BluetoothGattCharacteristic.isReadable(): Boolean =
    containsProperty(BluetoothGattCharacteristic.PROPERTY_READ)

fun BluetoothGattCharacteristic.isWritable(): Boolean =
    containsProperty(BluetoothGattCharacteristic.PROPERTY_WRITE)

fun BluetoothGattCharacteristic.isWritableWithoutResponse(): Boolean =
    containsProperty(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)

fun BluetoothGattCharacteristic.isNotifiable(): Boolean =
    containsProperty(BluetoothGattCharacteristic.PROPERTY_NOTIFY)

fun BluetoothGattCharacteristic.isIndicatable(): Boolean =
    containsProperty(BluetoothGattCharacteristic.PROPERTY_INDICATE)

/**
 * Infix and binds tighter than !=, so the mask is applied first: properties 0x0A checked against
 * PROPERTY_WRITE 0x08 gives 0x08, which is nonzero, so the result is true.
 */
fun BluetoothGattCharacteristic.containsProperty(property: Int): Boolean =
    properties and property != 0

fun BluetoothGattDescriptor.isCccd(): Boolean =
    uuid.toString().equals(BleOperationManager.CCC_DESCRIPTOR_UUID, ignoreCase = true)

/**
 * Two uppercase hex digits per byte with no separator.
 */
fun ByteArray.toHexString(): String = joinToString("") { String.format("%02X", it) }
