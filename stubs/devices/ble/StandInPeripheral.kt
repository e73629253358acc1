// Stands in for a BLE peripheral (Veracity PH display, IFS scope, LRF rangefinder, OTA bootloader)
// as Android's Bluetooth API reaches it under Robolectric: it advertises its name to the shadowed
// LE scanner, answers GATT connections through ShadowBluetoothDevice's connection interceptor and
// sees every write the app makes through a wrapped BluetoothGattCallback.
package stubs.devices.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

abstract class StandInPeripheral(val name: String, val address: String) {
    val cccUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    val services = mutableListOf<BluetoothGattService>()
    val written = mutableListOf<Pair<UUID, ByteArray>>()
    private var gatt: BluetoothGatt? = null
    private var appCallback: BluetoothGattCallback? = null
    lateinit var device: BluetoothDevice

    /** Answers one write of the app. */
    protected abstract fun onWrite(characteristic: BluetoothGattCharacteristic, value: ByteArray)

    fun service(uuid: UUID, vararg characteristics: Pair<UUID, Int>): BluetoothGattService =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).also { service ->
            characteristics.forEach { (charUuid, properties) ->
                val characteristic = BluetoothGattCharacteristic(
                    charUuid, properties,
                    BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE
                )
                if (properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                    characteristic.addDescriptor(
                        BluetoothGattDescriptor(cccUuid, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE)
                    )
                }
                @Suppress("DEPRECATION")
                characteristic.value = ByteArray(0)
                service.addCharacteristic(characteristic)
            }
            services.add(service)
        }

    fun characteristic(uuid: UUID): BluetoothGattCharacteristic =
        services.firstNotNullOf { it.getCharacteristic(uuid) }

    /** Sets the value a later read returns. */
    @Suppress("DEPRECATION")
    fun setValue(uuid: UUID, value: ByteArray) {
        characteristic(uuid).value = value
    }

    /**
     * Sends a notification on the characteristic to the connected app. As from Android 13 on, the
     * value comes with the callback only; the characteristic object keeps its value.
     */
    fun notify(uuid: UUID, value: ByteArray) {
        val characteristic = characteristic(uuid)
        val gatt = gatt ?: return
        appCallback?.onCharacteristicChanged(gatt, characteristic, value)
    }

    /** Answers leave a moment after the app's write completed, in order, as over the air. */
    private val radio = Executors.newSingleThreadScheduledExecutor { Thread(it, "StandIn $name").apply { isDaemon = true } }

    /** Sends a notification 50 ms from now (after the notifications queued before it). */
    fun notifyLater(uuid: UUID, value: ByteArray) {
        radio.schedule({ notify(uuid, value) }, 50, TimeUnit.MILLISECONDS)
    }

    /** Drops the connection as if the peripheral went away. */
    fun disconnect() {
        gatt?.let { appCallback?.onConnectionStateChange(it, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_DISCONNECTED) }
    }

    /** False while the peripheral is off or out of range: Android ends each connection attempt with GATT error 133. */
    var inRange = true

    /** Makes the peripheral known to the adapter and the LE scanner. */
    fun install(context: Context): StandInPeripheral {
        val adapter: BluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            if (inRange) accept(gatt) else shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, 133, BluetoothGatt.STATE_DISCONNECTED)
        }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, scanRecord(), -50, 0L))
        return this
    }

    private fun scanRecord(): ScanRecord? {
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        val bytes = byteArrayOf(2, 0x01, 0x06, (nameBytes.size + 1).toByte(), 0x09) + nameBytes
        return ScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java)
            .apply { isAccessible = true }
            .invoke(null, bytes) as ScanRecord?
    }

    private fun accept(gatt: BluetoothGatt) {
        val shadow: ShadowBluetoothGatt = shadowOf(gatt)
        val callback = shadow.gattCallback
        this.gatt = gatt
        this.appCallback = callback
        services.forEach { service ->
            shadow.addDiscoverableService(service)
            service.characteristics
                .filter { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }
                .forEach { shadow.allowCharacteristicNotification(it) }
        }
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
                callback.onConnectionStateChange(gatt, status, newState)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = callback.onServicesDiscovered(gatt, status)
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = callback.onMtuChanged(gatt, mtu, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
                callback.onDescriptorWrite(gatt, descriptor, status)
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                callback.onCharacteristicRead(gatt, characteristic, value, status)
            @Deprecated("Deprecated in Java")
            @Suppress("DEPRECATION")
            override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
                callback.onCharacteristicRead(gatt, characteristic, status)
            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                callback.onCharacteristicWrite(gatt, characteristic, status)
                @Suppress("DEPRECATION")
                val value = characteristic.value.copyOf()
                written.add(characteristic.uuid to value)
                onWrite(characteristic, value)
            }
        })
        shadow.notifyConnection(address)
    }
}
