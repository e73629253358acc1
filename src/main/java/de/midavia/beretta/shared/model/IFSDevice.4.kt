package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.IOScope
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import timber.log.Timber

@Serializable
open class IFSDevice : Device(), Parcelable, BLEDevice, CypressSOC {

    private var debugTimeOut : Long? = null

    @Transient
    private val scope : CoroutineScope = CoroutineScope(Dispatchers.IO)

    suspend fun readHardwareRevision(): Pair<Int, Int> = suspendCancellableCoroutine { continuation ->
        IOScope.launch {
            try {
                readCharacteristicValue(BLEDeviceInfo.hardwareRevisionCharacteristic).map {
                    // Byte.toInt() sign-extends, so a byte above 0x7F gives a negative number
                    // (0x81 -> -127). A payload shorter than two bytes throws and is resumed as an
                    // exception.
                    Pair(it[0].toInt(), it[1].toInt())
                }.collect { revision ->
                    continuation.saveResumeWith(revision)
                }
            } catch (exception: Exception) {
                continuation.saveResumeWithException(exception)
            }
        }
    }

    suspend fun readSoCFirmwareRevision(): Pair<Int, Int> = suspendCancellableCoroutine { continuation ->
        IOScope.launch {
            try {
                readCharacteristicValue(BLEDeviceInfo.firmwareRevisionCharacteristic).map {
                    // Same two-byte signed decoding as the hardware revision.
                    Pair(it[0].toInt(), it[1].toInt())
                }.collect { revision ->
                    continuation.saveResumeWith(revision)
                }
            } catch (exception: Exception) {
                continuation.saveResumeWithException(exception)
            }
        }
    }

    open suspend fun requestCartridgeList(timeout: Long? = null): CartridgeList {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: getDebugTimeOut() ?: 4000L
            sendCommand(Command.CARTRIDGELISTGET, timeout = usedTimeout) {
                val cartridges = try {
                    it.getOrThrow()
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                    // Leaves the callback after resuming with the error, so no CartridgeList is
                    // built from a failed result.
                    return@sendCommand
                }
                val cartridgelist = CartridgeList(ByteBuffer.wrap(cartridges))
                // Stamped with the local time the reply was handled, not a time sent by the
                // device.
                cartridgelist.lastDownload = Date()
                continuation.saveResumeWith(cartridgelist)
            }
        }
    }

    open suspend fun requestAllGUIPositions(screen : GUIElement.Screen, timeout: Long? = null): GUIElements {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: getDebugTimeOut() ?: 4000L

            val payload = ByteBuffer.allocate(1)
                .put(screen.value)

            // array() returns the whole one-byte backing array, so the write position left by put
            // does not shorten the payload.
            sendCommand(Command.GUIPOSALLGET, payload.array(), usedTimeout) {
                try {
                    val data = it.getOrThrow()
                    val guiElementsBuffer = ByteBuffer.wrap(data)
                    val guiElements = GUIElements(guiElementsBuffer)
                    continuation.saveResumeWith(guiElements)
                } catch (exception: Exception) {
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    open suspend fun requestVersion(timeout: Long? = null): Version {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: getDebugTimeOut() ?: 4000L
            sendCommand(Command.PSOC6VERSION, timeout = usedTimeout) {
                try {
                    val data = it.getOrThrow()
                    val versionBuffer = ByteBuffer.wrap(data)
                    val version = Version.fromBuffer(versionBuffer)
                    continuation.saveResumeWith(version)
                } catch (exception: Exception) {
                    // Only this request logs the failure before passing it on.
                    Timber.e(exception)
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    /**
     * Resumes only with a parsed SystemStatus or an exception, never with null.
     */
    suspend fun requestDeviceSettings(timeout: Long? = null) : SystemStatus? {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: getDebugTimeOut() ?: 4000L
            sendCommand(Command.DEVICESETTINGSGET, timeout = usedTimeout) {
                try {
                    val settingsBuffer = ByteBuffer.wrap(it.getOrThrow())
                    val systemStatus = SystemStatus(settingsBuffer)
                    continuation.saveResumeWith(systemStatus)
                } catch (exception: Exception) {
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    open suspend fun requestTemperature(timeout: Long? = null) : Float {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: getDebugTimeOut() ?: 4000L
            sendCommand(Command.TEMPERATUREGET, timeout = usedTimeout) {
                try {
                    // ByteBuffer.wrap starts big-endian, so the order must be set before the float
                    // is read. Fewer than four bytes throws BufferUnderflowException, which is
                    // caught below.
                    val temperatureBuffer = ByteBuffer.wrap(it.getOrThrow())
                    // the device sends the temperature as a little-endian float
                    temperatureBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val temperature = temperatureBuffer.float
                    continuation.saveResumeWith(temperature)
                } catch (exception: Exception) {
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }

    open suspend fun requestInclination(timeout: Long? = null) : Inclination {
        return suspendCancellableCoroutine { continuation ->
            val usedTimeout = timeout ?: getDebugTimeOut() ?: 4000L
            sendCommand(Command.INCLINATIONGET, timeout = usedTimeout) {
                try {
                    val data = it.getOrThrow()
                    val inclinationBuffer = ByteBuffer.wrap(data)
                    val inclination = Inclination.fromBuffer(inclinationBuffer)
                    continuation.saveResumeWith(inclination)
                } catch (exception: Exception) {
                    continuation.saveResumeWithException(exception)
                }
            }
        }
    }
}
