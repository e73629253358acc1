package de.midavia.beretta.shared.model

import android.annotation.SuppressLint
import android.os.Parcelable
import de.midavia.beretta.shared.IOScope
import de.midavia.beretta.shared.bluetooth.BleOperationEventListener
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.bluetooth.toHexString
import de.midavia.beretta.shared.ifs.domain.ConfiguredBLEDevice
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timerTask
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import timber.log.Timber

/**
 * One command is in flight at a time: pendingPackets holds its unsent packets, callback its
 * completion, and pendingCommands holds commands that are sent once an ACK arrives with no result
 * callback.
 */
@Parcelize
@Serializable
open class IFSDevice(
    override var name: String,
    override var address: String,
    override var uuid: String,
) : Device(), Parcelable, BLEDevice, CypressSOC {

    @IgnoredOnParcel
    private var dataCollection: DataCollection? = null

    var callback: CommandCallback? = null
    /**
     * Must be assigned before sendCommand or sendPacket runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pendingPackets: MutableList<ByteArray>

    var timeoutTimer: Timer? = null
    var pendingCommands: MutableList<Pair<ByteArray, CommandCallback>>? = null

    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun sendGuiElements(elements: GUIElements, timeout: Long? = null, callback: (Throwable?) -> Unit) {
        // Timeout precedence: explicit argument, then debugTimeOut, then 4000 ms.
        val _timeout = timeout ?: debugTimeOut ?: 4000L
        sendCommand(Command.GUIPOSALL, elements.toBuffer().array(), _timeout, ackCallback = { callback(it) })
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendDeviceSettings(status: SystemStatus, timeout: Long? = null) {
        // Suspends until the device ACKs; a failure passed to the ACK callback resumes with that
        // exception.
        return suspendCancellableCoroutine { continuation ->
            val _timeout = timeout ?: debugTimeOut ?: 4000L
            sendCommand(Command.DEVICESETTINGS, status.toBuffer().array(), _timeout, ackCallback = { error ->
                if (error == null) continuation.resume(Unit) else continuation.resumeWithException(error)
            })
        }
    }

    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun sendTemperature(temp: Float, timeout: Long? = null, callback: (Throwable?) -> Unit) {
        val _timeout = timeout ?: debugTimeOut ?: 4000L
        // Four bytes, one IEEE 754 float in little-endian order.
        val temperatureData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(temp)
        sendCommand(Command.TEMPERATURE, temperatureData.array(), _timeout, ackCallback = { callback(it) })
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun sendInclination(spirit: Float, angle: Float, timeout: Long? = null, callback: (Throwable?) -> Unit) {
        val _timeout = timeout ?: debugTimeOut ?: 4000L
        // Eight bytes: spirit then angle, each a little-endian float.
        val inclinationData = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putFloat(spirit).putFloat(angle)
        sendCommand(Command.INCLINATION, inclinationData.array(), _timeout, ackCallback = { callback(it) })
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun requestBLEDevices(timeout: Long? = null): List<ConfiguredBLEDevice> {
        return suspendCancellableCoroutine { continuation ->
            val _timeout = timeout ?: debugTimeOut ?: 4000L
            // No ackCallback is given, so an ACK only restarts the answer timer and the data
            // answer resumes the coroutine.
            sendCommand(Command.BLECONFIGUREDDEVICESGET, timeOutInMillis = _timeout, callback = { result ->
                result.fold(
                    onSuccess = { data -> continuation.resume(ConfiguredBLEDevice.fromData(data)) },
                    onFailure = { error -> continuation.resumeWithException(error) }
                )
            })
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun deleteBLEDevice(id: ByteArray, timeout: Long? = null, callback: (Throwable?) -> Unit) {
        val _timeout = timeout ?: debugTimeOut ?: 4000L
        // wrap and array return the same backing array, so id is sent unchanged.
        val deleteBLEDeviceData = ByteBuffer.wrap(id)
        sendCommand(Command.BLEDELETECONFIGUREDDEVICE, deleteBLEDeviceData.array(), _timeout, ackCallback = { callback(it) })
    }

    @SuppressLint("MissingPermission")
    suspend fun writeToSoCUpdateCharacteristic(): Flow<Unit> {
        return writeCharacteristic(BLEWriteCharacteristicValue(updateFirmwareCharacteristicUUID, byteArrayOf(0x11)))
    }

    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun sendCommand(command: Command, data: ByteArray = byteArrayOf(),
                    timeOutInMillis: Long,
                    ackCallback: ((Exception?) -> Unit)? = null,
                    progressCallback: ((Double) -> Unit)? = null,
                    callback: ((Result<ByteArray>) -> Unit)? = null
    ) {
        // Runs on IOScope, so the call returns before anything is sent; a missing device or
        // characteristic reaches the caller through callback and ackCallback.
        IOScope.launch {

            delay(5)

            val dev = device()
            val characteristic = receiveCharacteristic()

            // check, if another command is active
            if (pendingPackets.isNotEmpty()) {
                Timber.w("Can't send other command active!")
                callback?.invoke(Result.failure(OtherOperationActive))
                ackCallback?.invoke(OtherOperationActive)
            }

            if (dev != null && characteristic != null) {
                // split the data into packets
                val packets = blePacketData(command.cmd, data)
                Timber.d("> Enqueing ${packets.size} packets")

                // The stored command is the expected response, which handleCommandAnswer compares
                // against incoming answers.
                this@IFSDevice.callback = CommandCallback(
                    originalPendingPacketsSize = packets.size,
                    command = command.response ?: command,
                    ack = ackCallback,
                    callback = callback,
                    progressCallback = progressCallback
                )

                // add the packets to the pendingPackets list
                pendingPackets.addAll(packets)

                // Starts the chain: each completed write sends the next packet, and an empty list
                // starts the answer timeout.
                sendPacket(timeOutInMillis = timeOutInMillis)
            } else {
                print("!! dev or rx not set")
                callback?.invoke(Result.failure(NoBleDevice))
                ackCallback?.invoke(NoBleDevice)
            }
        }
    }

    internal fun sendPacket(timeOutInMillis: Long) {
        val dev = device()
        val characteristic = receiveCharacteristic()
        if (pendingPackets.isNotEmpty()) {
            if (dev != null && characteristic != null) {
                callback?.run {
                    // Fraction already sent, taken before removing the next packet. With 10
                    // packets and 7 still pending: |7 - 10| / 10 = 0.3.
                    progressCallback?.invoke((abs(pendingPackets.size - originalPendingPacketsSize).toDouble() / originalPendingPacketsSize.toDouble()))
                }
                // Packets are written in the order blePacketData produced them.
                val packetData = pendingPackets.removeFirst()
                scope.launch {
                    // write the packet, then continue with the next one
                    writeCharacteristic(BLEWriteCharacteristicValue(characteristic.uuid, packetData)).collect {
                        sendPacket(timeOutInMillis)
                    }
                }
            }

        } else {
            // start the timeout timer for the last packet
            timeoutTimer?.cancel()

            // After the last packet, waits timeOutInMillis for an answer; on expiry the result
            // callback fails and all command state is cleared.
            val timer = Timer()
            timeoutTimer = timer
            timer.schedule(timerTask {
                // With debugTimeOut set, the timeout throws on the timer thread instead of
                // reporting through the callback.
                if (debugTimeOut != null) {
                    throw Exception("${(timeOutInMillis / 1000)}s Timeout for command ${callback?.command}")
                }

                Timber.e("! ${debugTimeOut ?: 4000L / 1000}s Timeout for command ${callback?.command}!")
                Timber.i("Pending command: ${pendingCommands?.joinToString { "${it.second.command} ${it.first.toHexString()}" }}")
                callback?.callback?.invoke(Result.failure(Exception("${(timeOutInMillis / 1000)}s Timeout for command ${callback?.command}")))
                pendingCommands = null
                timeoutTimer = null
                dataCollection = null
                callback = null
            }, timeOutInMillis)
        }
    }

    @SuppressLint("MissingPermission")
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    fun handleCommandAnswer(command: Command, data: ByteArray) {
        Timber.i("""
            Handle command answer for ${command}
            Callback: ${callback?.command}, ackCallback ${callback?.ack}, callback ${callback?.callback}
            pendingCommnad: ${pendingCommands?.joinToString { "${it.second.command} ${it.first.toHexString()}" }}
            data: ${data.toHexString()}
        """.trimIndent())
        // Any answer stops the running timeout before it is handled.
        timeoutTimer?.cancel()
        timeoutTimer = null

        if (callback == null) {
            Timber.w("Callback is null returning")
            return
        }
        if (command == Command.ACK) {
            Timber.i("Command ACK")
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)

            // skip the length field
            buffer.short

            // Without a result callback the ACK completes the command: the next queued command is
            // sent with a fixed 4000 ms timeout, otherwise ack is told of success.
            if (callback!!.callback == null) {
                Timber.i("Callback is null")
                val next = pendingCommands?.removeFirstOrNull()
                if (next != null) {
                    sendCommand(
                        next.second.command, next.first, 4000L, next.second.ack, null, next.second.callback)
                } else {
                    Timber.i("set callback null")
                    callback?.ack?.invoke(null)
                }
            } else {
                // A result callback still expects a data answer, so the ACK restarts the timeout
                // for it.
                timeoutTimer = Timer()
                timeoutTimer?.schedule(object: TimerTask() {
                    override fun run() {
                        Timber.e("! ${(debugTimeOut ?: 4000L) / 1000}s Timeout for command %s", callback?.command.toString())
                        callback?.callback?.invoke(Result.failure(Exception("${(debugTimeOut ?: 4000L) / 1000}s Timeout for command ${callback?.command}")))
                        callback = null
                        pendingCommands = null
                        timeoutTimer = null
                        dataCollection = null
                    }
                }, (debugTimeOut ?: 4000L))
            }
            return
        }

        // Answers for other commands are ignored and the callback is kept waiting.
        if (callback!!.command != command) {
            Timber.d("(i) No callback for %02x", command.cmd)
            return
        }

        callback!!.callback?.invoke(Result.success(data))
        // Cleared so later answers stop at the null check above.
        callback = null
    }

    @IgnoredOnParcel
    private val connectionEventListener: BleOperationEventListener by
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            object : BleOperationEventListener {
                override fun onConnectionStateChange(
                    device: Any,
                    state: Int,
                    newState: Int
                ) {
                    // Any connection change drops the negotiated MTU.
                    mtu = null
                }

                override fun onServicesPublished(device: Any, status: Int) {
                    // Asks for 512 bytes once services are published; the granted value arrives in
                    // onMtuChanged.
                    device()?.requestMtu(512)
                }

                override fun onServicesDiscovered(device: Any) = Unit

                override fun onMtuChanged(device: Any, mtu: Int) {
                    this@IFSDevice.mtu = mtu
                }
            }
        }

}
