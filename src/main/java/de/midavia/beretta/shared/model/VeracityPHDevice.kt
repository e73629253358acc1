/*
 * Models a Bluetooth LE device that takes commands as 6-byte frames written one at a time to a
 * single read/write characteristic. The send methods build command lists, enqueue them and return
 * a callbackFlow that the commands' callbacks complete or fail. enqueueCommand fills
 * pendingCommands and doNextCommand moves the next entry into activeCommand. That property's
 * setter starts performCommand, whose coroutine clears activeCommand again so the queue advances.
 * On connect, readConfigurationData parses one characteristic read into both settings objects and
 * the table name, and then listeners are notified.
 */
package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Parcelable
import de.midavia.beretta.core.Queue
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.chunked
import de.midavia.beretta.shared.toHexString
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import timber.log.Timber
import unnamed.Quadruple

/**
 * Parcelize writes only the constructor properties, and fields marked Transient are also left out
 * of kotlinx serialization, so a restored copy starts with an empty queue, no listeners and no
 * active command.
 */
@Parcelize
@Serializable
data class VeracityPHDevice(
    override var name: String,
    override var deviceAddress: String,
    override var isDemo: Boolean = false,

    var settings1: UserSettings1 = UserSettings1(),
    var settings2: UserSettings2 = UserSettings2(),
    var tableName: String = "",

    var uploadedTable: List<TableData>? = null
) : Device(), Parcelable, BLEDevice {
    override val deviceType: KnownDevices = KnownDevices.VERACITY_PH
    override val deviceInfo: DeviceInfo = DeviceInfo()
    override val macAddress: String get() = deviceAddress
    /**
     * True whenever device() finds a BluetoothDevice for deviceAddress; neither didConnect nor
     * didDisconnect changes it.
     */
    override val connected: Boolean get() = this.device() != null

    /**
     * Weak references let listeners be collected without unregistering; the safe calls skip
     * cleared entries at each notification.
     */
    @Transient
    override var listeners: MutableSet<WeakReference<BLEDeviceEventListener>> = mutableSetOf()

    /**
     * Encoded as 0, 1 and 2 in the DigitalLevelZeroing frame.
     */
    enum class DigitalLevelZeroingType {
        RESET,
        ROLL,
        TILT
    }

    var firmwareVersion: Quadruple<Int, Int, Int, Int>? = null

    /**
     * Commands waiting behind activeCommand; doNextCommand drains them one at a time.
     */
    @Transient
    private var pendingCommands = Queue<VeracityPHCommands>(mutableListOf())

    /**
     * Mirrors activeCommand so observers can see the command in flight, or null when idle.
     */
    @Transient
    private val _activeCommandInfo = MutableStateFlow<VeracityPHCommands?>(null)
    val activeCommendInfo: Flow<VeracityPHCommands?> get() = _activeCommandInfo

    /**
     * The command whose write is in flight. Assigning null advances to the next pending command,
     * and assigning a command starts its write.
     */
    @Transient
    internal var activeCommand: VeracityPHCommands? = null
        /**
         * Shares the instance monitor with enqueueCommand and doNextCommand, so a write finishing
         * on an IO thread cannot interleave with an enqueue; the nested setter, doNextCommand,
         * setter call is allowed because the monitor is reentrant.
         */
        @Synchronized set(value) {
            field = value
            _activeCommandInfo.value = value

            if (field == null) {
                doNextCommand()
            } else {
                // Every non-null assignment starts a write, so doNextCommand assigns one only
                // after checking that none is active.
                performCommand(field!!)
            }
        }

    companion object {
        val serviceUUID = UUID.fromString("9263b2dc-bcb2-4f57-8494-66f67b795d41")
        /**
         * Used both for every write in performCommand and for the configuration read.
         */
        val readWriteCharacteristicUUID = UUID.fromString("344bee63-1f23-4cf2-bdbf-ba221cbbf850")

        val serialNumberRegex = "Burris_PH_".toRegex()
    }

    /**
     * Starts the command at once if the queue is idle; otherwise it waits for the active write to
     * report back.
     */
    @Synchronized
    fun enqueueCommand(command: VeracityPHCommands) {
        Timber.i("Enqueueing command: $command")

        pendingCommands.offer(command)
        doNextCommand()
    }

    /**
     * Adds the whole list under one lock, so commands from another call cannot be interleaved with
     * it.
     */
    @Synchronized
    fun enqueueCommand(commands: List<VeracityPHCommands>) {
        Timber.i("Enqueueing commands: $commands")

        pendingCommands.addAll(commands)
        doNextCommand()
    }

    @Synchronized
    private fun doNextCommand() {
        // Only one write is in flight; clearing activeCommand after it finishes calls back here.
        if (activeCommand != null) {
            Timber.w("Active command not null")
            return
        }

        // An empty queue leaves activeCommand null until the next enqueue.
        if (pendingCommands.isEmpty()) {
            Timber.w("Pending commands is empty")
            return
        }

        val next = pendingCommands.poll()
        Timber.i("Doing next command: $next")

        activeCommand = next
    }

    /**
     * Writes the frame on a new IO coroutine and reports the outcome through commandCallback. The
     * queue moves on only when the write flow emits or throws.
     */
    private fun performCommand(command: VeracityPHCommands) {
        Timber.i("Performing command: $command")

        // This scope is not tied to any caller, so cancelling a send flow does not stop this
        // write.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val encoded = command.encode()
                val value = BLEWriteCharacteristicValue(readWriteCharacteristicUUID, encoded)

                val flow = writeCharacteristic(value)

                // A finished write reports success and releases the queue for the next command
                flow.collect {
                    // The callback runs before activeCommand is cleared, so a send flow sees this
                    // result before the next command starts.
                    command.commandCallback?.invoke(command, null)
                    activeCommand = null
                }
            } catch (error: Exception) {
                // Failures from encoding or from the write go to the callback and still clear
                // activeCommand, so later commands run.
                Timber.e(error)
                command.commandCallback?.invoke(command, error)
                activeCommand = null
            }
        }
    }

    /**
     * Listeners hear about the connection first. The configuration is then read in the background,
     * tableName and both settings are replaced together and onUpdate is sent. A failed read is
     * only logged, and the old values stay.
     */
    override fun didConnect(device: BluetoothDevice) {
        Timber.i("onDidconnect!")
        listeners.forEach {it.get()?.onDidConnect?.invoke(this)  }
        CoroutineScope(Dispatchers.IO).launch  {
            try {
                val (settings, display, tableName) = readConfigurationData()

                this@VeracityPHDevice.tableName = tableName
                this@VeracityPHDevice.settings1 = settings
                this@VeracityPHDevice.settings2 = display

                listeners.forEach {it.get()?.onUpdate?.invoke(this@VeracityPHDevice)  }
            } catch (error: Exception) {
                Timber.e(error)
            }
        }
    }

    override fun checkFirmwareVersion(): Boolean {
        return true
    }

    /**
     * Sends only tableUnit, elevationKnobUnit and inclinationCompensation from settings1, plus all
     * of settings2, with a SaveData after each. The single Unit comes from the UserSettings2
     * callback, and an error from any step closes the flow with that exception.
     */
    suspend fun sendUserSettings(): Flow<Unit> = callbackFlow  {
        // Intermediate steps report only failures; a success just lets the queue continue.
        val callback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) close(error)
        }
        // Emits once and closes; a later close or trySend on the closed channel just fails
        // quietly.
        val finalOnCallback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) {
                close(error)
            } else {
                trySend(Unit)
                close()
            }
        }

        val settings1 = VeracityPHCommands.UserSettings1(
            settings1.tableUnit.data,
            settings1.elevationKnobUnit.data,
            (if (settings1.inclinationCompensation) 1 else 0).toByte(),

            callback
        )
        val settings2 = VeracityPHCommands.UserSettings2(
            settings2.digitalLevel.data,
            settings2.displayTimeout.data,
            settings2.scopeAutoOff.data,

            finalOnCallback
        )
        // The same instance is queued twice, and its error-only callback means neither save emits.
        val save = VeracityPHCommands.SaveData(callback)

        // Closing the flow on an error does not remove the remaining commands from
        // pendingCommands, so they are still written.
        enqueueCommand(listOf(settings1, save, settings2, save))

        // Keeps the producer open until a callback closes it; cancellation of the collector leaves
        // queued commands in place.
        awaitClose { }
    }

    /**
     * Sends ElevationKnobZero, then SaveData, and emits one Unit once the save is written.
     */
    suspend fun sendZeroElevationKnob(): Flow<Unit> = callbackFlow  {
        val callback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) close(error)
        }
        val finalOnCallback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) {
                close(error)
            } else {
                trySend(Unit)
                close()
            }
        }

        val settings1 = VeracityPHCommands.ElevationKnobZero(callback)
        val save = VeracityPHCommands.SaveData(finalOnCallback)

        enqueueCommand(listOf(settings1, save))

        awaitClose { }
    }

    /**
     * Emits one Unit after the trailing SaveData is written; any failed piece closes the flow with
     * its error.
     */
    suspend fun sendTableName(): Flow<Unit> = callbackFlow  {
        val callback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) close(error)
        }
        val finalOnCallback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) {
                close(error)
            } else {
                trySend(Unit)
                close()
            }
        }

        // The name is sent as 32 zero-padded bytes, four bytes per command
        val commands = tableName.toByteArray().copyOf(32).chunked(4).mapIndexed { index, bytes ->
            VeracityPHCommands.BallisticTableName(
                index.toByte(),
                if (bytes.size < 4) bytes.copyOf(4) else bytes,
                callback
            )
        } + listOf(VeracityPHCommands.SaveData(finalOnCallback))

        // For tableName "AB" the array is 41 42 followed by 30 zeros. The first frame encodes as
        // 05 01 41 42 00 00 and the other pieces carry only zeros. copyOf(32) cuts off names
        // longer than 32 UTF-8 bytes.
        enqueueCommand(commands)

        awaitClose { }
    }

    /**
     * Sends the given settings1 first, then emits each row once its write succeeds and completes
     * without a value after the final SaveData, which saves both. Values are narrowed with
     * toShort/toByte, so out-of-range ints wrap.
     */
    suspend fun sendBallisticData(tableData: List<TableData>, userSettings1: UserSettings1): Flow<TableData> = callbackFlow {
        // Completes without emitting, so the collector receives only rows; the settings frame and
        // the save report only errors.
        val finalOnCallback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) {
                close(error)
            } else {
                close()
            }
        }

        val settings1 = VeracityPHCommands.UserSettings1(
            userSettings1.tableUnit.data,
            userSettings1.elevationKnobUnit.data,
            (if (userSettings1.inclinationCompensation) 1 else 0).toByte()
        ) { _, error -> if (error != null) close(error) }

        // Example: range 70000 becomes 70000 - 65536 = 4464 after toShort, and windHold 300
        // becomes 300 - 256 = 44 after toByte.
        val commands = listOf(settings1) + tableData.map { data ->
            VeracityPHCommands.WriteBallisticData(
                data.clickIndex.toShort(),
                data.range.toShort(),
                data.windHold.toByte()
            ) { _, error ->
                if (error != null) {
                    close(error)
                } else {
                    // Each row is emitted after its own frame is written, in table order.
                    trySend(data)
                }
            }
        } + listOf(VeracityPHCommands.SaveData(finalOnCallback))

        enqueueCommand(commands)

        awaitClose { }
    }

    /**
     * No command state is reset here, so a command in flight stays in activeCommand until its
     * write flow reports back.
     */
    override fun didDisconnect(device: BluetoothDevice) {
        listeners.forEach { it.get()?.onUpdate?.invoke(this)  }
    }

    /**
     * Does nothing when no BluetoothDevice is found for the address.
     */
    override fun connect(context: Context) {
        device()?.let { BleOperationManager.connect(it, context) }
    }

    override fun device(): BluetoothDevice? {
        return deviceAddress?.let { BleOperationManager.deviceWithAddress(it) }
    }

    /**
     * Sends the zeroing type, then SaveData, and emits one Unit once the save is written.
     */
    suspend fun sendDigitalLevelZeroing(type: DigitalLevelZeroingType): Flow<Unit> = callbackFlow {
        val callback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) close(error)
        }
        val finalOnCallback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) {
                close(error)
            } else {
                trySend(Unit)
                close()
            }
        }

        enqueueCommand(
            listOf(
                VeracityPHCommands.DigitalLevelZeroing(type, callback),
                VeracityPHCommands.SaveData(finalOnCallback)
            )
        )

        // Completes after SaveData reports back; an error closes the flow with that exception.
        awaitClose { }
    }

    /**
     * Emits one Unit once the SaveData after the single DisplayMove frame is written.
     */
    suspend fun sendDisplayMove(up: Boolean, down: Boolean, left: Boolean, right: Boolean): Flow<Unit> = callbackFlow {
        val callback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) close(error)
        }
        val finalOnCallback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) {
                close(error)
            } else {
                trySend(Unit)
                close()
            }
        }

        enqueueCommand(
            listOf(
                VeracityPHCommands.DisplayMove(up, down, left, right, callback),
                VeracityPHCommands.SaveData(finalOnCallback)
            )
        )

        awaitClose { }
    }

    /**
     * Sends the format code, then SaveData, and emits one Unit once the save is written.
     */
    suspend fun sendDisplayFormat(displayFormat: DisplayFormat): Flow<Unit> = callbackFlow {
        val callback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) close(error)
        }
        val finalOnCallback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) {
                close(error)
            } else {
                trySend(Unit)
                close()
            }
        }

        enqueueCommand(
            listOf(
                VeracityPHCommands.DisplayFormat(displayFormat, callback),
                VeracityPHCommands.SaveData(finalOnCallback)
            )
        )

        awaitClose { }
    }

    suspend fun sendDeviceSerialName(name: String): Flow<Unit> = callbackFlow {
        val callback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) close(error)
        }
        val finalOnCallback: (VeracityPHCommands, Exception?) -> Unit = { _, error ->
            if (error != null) {
                close(error)
            } else {
                trySend(Unit)
                close()
            }
        }

        // The serial name is sent in two parts of five bytes each
        val bytes = name.toByteArray().copyOf(10)

        // The name is cut or zero-padded to 10 UTF-8 bytes, so each range holds exactly five
        // bytes, as the part constructors require. For "ABC", part 1 is 41 42 43 00 00 and part 2
        // is all zeros.
        enqueueCommand(
            listOf(
                VeracityPHCommands.DeviceNameSerialPart1(bytes.copyOfRange(0, 5), callback),
                VeracityPHCommands.DeviceNameSerialPart2(bytes.copyOfRange(5, 10), callback),
                VeracityPHCommands.SaveData(finalOnCallback)
            )
        )

        awaitClose { }
    }

    /**
     * Returns updated copies of settings1 and settings2 plus the table name without modifying this
     * object; the caller resumes with that Triple or with the read's exception.
     */
    suspend fun readConfigurationData(): Triple<UserSettings1, UserSettings2, String> = suspendCoroutine {
        // The read runs on its own IO coroutine and stays suspended until the read emits or
        // throws.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Layout: byte 0 is the table unit, byte 1 the knob unit and byte 2 the
                // compensation flag (non-zero is true). Byte 3 is the digital level, bytes 4-5 are
                // the timeout short and byte 6 is auto-off, followed by up to 32 name bytes.
                // Unknown codes keep the current value. Example: 00 02 01 01 00 3C 01 41 42 00
                // gives YARDS, MOA, true, HALF_DEGREE, MINUTES_1, HOURS_1 and "AB". Fewer than
                // seven bytes makes get throw BufferUnderflowException.
                val callback: (ByteArray) -> Triple<UserSettings1, UserSettings2, String> = { bytes ->
                    val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)

                    val userSettings1 = settings1.copy(
                        tableUnit = ElevationUnit.fromByte(buffer.get()) ?: settings1.tableUnit,
                        elevationKnobUnit = ElevationUnit.fromByte(buffer.get()) ?: settings1.elevationKnobUnit,
                        inclinationCompensation = buffer.get() != 0.toByte()
                    )
                    val userSettings2 = settings2.copy(
                        digitalLevel = DigitalLevel.fromByte(buffer.get()) ?: settings2.digitalLevel,
                        displayTimeout = DisplayTimeout.fromShort(buffer.short) ?: settings2.displayTimeout,
                        scopeAutoOff = ScopeAutoOff.fromByte(buffer.get()) ?: settings2.scopeAutoOff
                    )

                    val nameBytes = ByteArray(minOf(32, buffer.remaining()))
                    buffer.get(nameBytes)

                    Triple(userSettings1, userSettings2, String(nameBytes, Charsets.UTF_8).trimEnd('\u0000'))
                }

                val value = BLEReadCharacteristicValue(readWriteCharacteristicUUID, callback)
                // take(1) resumes the continuation at most once, because a second resume would
                // throw.
                val flow = readCharacteristicValue(value)
                    .take(1)

                flow.collect { result -> it.resume(result) }
            } catch (error: Exception) {
                it.resumeWithException(error)
            }
        }
    }

    /**
     * One table row; sending narrows the Int fields to Short, Short and Byte.
     */
    @Parcelize
    @Serializable
    data class TableData(
        val clickIndex: Int,
        val range: Int,
        val windHold: Int
    ): Parcelable

    /**
     * zeroRange and densityAltitude are neither sent in the UserSettings1 frame nor filled in by
     * readConfigurationData.
     */
    @Parcelize
    @Serializable
    data class UserSettings1(
        var tableUnit: ElevationUnit = ElevationUnit.YARDS,
        var zeroRange: Short = 0,
        var densityAltitude: Byte = 0,
        var elevationKnobUnit: ElevationUnit = ElevationUnit.MOA,
        var inclinationCompensation: Boolean = false
    ): Parcelable

    @Parcelize
    @Serializable
    data class UserSettings2(
        var digitalLevel: DigitalLevel = DigitalLevel.OFF,
        var displayTimeout: DisplayTimeout = DisplayTimeout.MINUTES_1,
        var scopeAutoOff: ScopeAutoOff = ScopeAutoOff.HOURS_1
    ): Parcelable

    /**
     * data is the wire code; fromByte returns null for unknown codes so that readers can fall back
     * to the current value.
     */
    @Parcelize
    enum class ElevationUnit(val data: Byte) : Parcelable {
        MOA(0x02),
        YARDS(0x00),
        METERS(0x01);

        companion object {
            fun fromByte(value: Byte): ElevationUnit? {
                return values().find { it.data == value }
            }
        }
    }

    @Parcelize
    enum class DigitalLevel(val data: Byte): Parcelable {
        OFF(0x00),
        HALF_DEGREE(0x01),
        DEGREE(0x02);

        companion object {
            fun fromByte(value: Byte): DigitalLevel? {
                return values().find { it.data == value }
            }
        }
    }

    /**
     * Sent as a big-endian short, so NEVER is FF FF and MINUTES_1 is 00 3C.
     */
    @Parcelize
    enum class DisplayTimeout(val data: Short): Parcelable {
        SECONDS_10(10),
        SECONDS_30(30),
        MINUTES_1(60),
        MINUTES_2(120),
        NEVER(-1);

        companion object {
            fun fromShort(value: Short): DisplayTimeout? {
                return values().find { it.data == value }
            }
        }
    }

    @Parcelize
    enum class ScopeAutoOff(val data: Byte) : Parcelable {
        HOURS_1(1),
        HOURS_2(2),
        HOURS_4(4),
        HOURS_12(12),
        /**
         * Sent as the byte FF.
         */
        NEVER(-1);

        companion object {
            fun fromByte(value: Byte): ScopeAutoOff? {
                return values().find { it.data == value }
            }
        }
    }

    @Parcelize
    enum class DisplayFormat(val data: Byte) : Parcelable {
        TABLE_NAME(0x00),
        BORDERS(0x01),
        ARROWS(0x02),
        ALL_PIXELS(0x03);

        companion object {
            fun fromByte(value: Byte): ScopeAutoOff? {
                return ScopeAutoOff.values().find { it.data == value }
            }
        }
    }

    /**
     * The first byte of every frame.
     */
    enum class Command(val cmd: Byte) {
        WRITE_BALLISTIC_DATA(0x01),
        SAVE_DATA(0x02),
        USER_SETTING_1(0x03),
        USER_SETTING_2(0x04),
        BALLISTIC_TABLE_NAME(0x05),
        ELEVATION_KNOB_ZERO(0x08),
        DIGITAL_LEVEL_ZEROING(0x06),
        DISPLAY_MOVE(0x07),
        DEVICE_NAME_SERIAL_PART1(0x50),
        DEVICE_NAME_SERIAL_PART2(0x51),
        DISPLAY_FORMAT(0x09)
    }

    /**
     * One queued command. command gives the opcode, encode builds the 6-byte frame, and
     * performCommand passes commandCallback null on success or the exception.
     */
    sealed class VeracityPHCommands {
        abstract val command: Command
        abstract fun encode(): ByteArray

        class WriteBallisticData(
            val clicks: Short,
            val range: Short,
            val windHold: Byte,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command = Command.WRITE_BALLISTIC_DATA

            /**
             * Frame: opcode, clicks (2 bytes), range (2 bytes), windHold. A new ByteBuffer is
             * already big-endian, and order() affects only multi-byte puts. Example: clicks 10,
             * range 300 and windHold 2 encode as 01 00 0A 01 2C 02.
             */
            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)
                buffer.put(command.cmd)
                buffer.order(ByteOrder.BIG_ENDIAN)
                buffer.putShort(clicks)
                buffer.putShort(range)
                buffer.put(windHold)

                Timber.i("Clicks: ${clicks}, Range: ${range}, Windhold: ${windHold}; Encoded: ${buffer.array().toHexString()}")

                return buffer.array()
            }
        }

        /**
         * Save Data commands saves all data into memory
         */
        class SaveData(
            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command = Command.SAVE_DATA

            /**
             * The opcode followed by five zero bytes, because allocate zero-fills.
             */
            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)
                buffer.put(command.cmd)

                return buffer.array()
            }
        }

        class UserSettings1(
            val tableUnits: Byte,
            val elevationKnobUnit: Byte,
            val inclanationCompensation: Byte,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command = Command.USER_SETTING_1

            /**
             * Example: YARDS, MOA with compensation on encodes as 03 00 00 00 02 01.
             */
            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)
                buffer.order(ByteOrder.BIG_ENDIAN)
                buffer.put(command.cmd)
                buffer.putShort(0)
                buffer.put(tableUnits)
                buffer.put(elevationKnobUnit)
                buffer.put(inclanationCompensation)

                return buffer.array()
            }
        }

        class UserSettings2(
            val digitalLevel: Byte,
            val displayTimeout: Short,
            val scopeAutoOff: Byte,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command = Command.USER_SETTING_2

            /**
             * Example: HALF_DEGREE, MINUTES_1 and HOURS_1 encode as 04 01 00 3C 01 00.
             */
            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)
                buffer.order(ByteOrder.BIG_ENDIAN)
                buffer.put(command.cmd)
                buffer.put(digitalLevel)
                buffer.putShort(displayTimeout)
                buffer.put(scopeAutoOff)
                buffer.put(0) // Unused

                return buffer.array()
            }
        }

        class BallisticTableName(
            val index: Byte,
            val characters: ByteArray,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command = Command.BALLISTIC_TABLE_NAME

            /**
             * Four bytes fill the six-byte frame exactly; more would make put throw
             * BufferOverflowException.
             */
            init {
                require(characters.count() == 4)
            }


            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)

                buffer.put(command.cmd)
                // Pieces are indexed from zero in sendTableName but sent from one, so index 0 goes
                // out as 1.
                buffer.put((index + 1).toByte())
                buffer.put(characters)

                return buffer.array()
            }
        }

        class ElevationKnobZero(
            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command = Command.ELEVATION_KNOB_ZERO

            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)

                buffer.put(command.cmd)

                return buffer.array()
            }
        }

        class DigitalLevelZeroing(
            val type: DigitalLevelZeroingType,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command
                get() = Command.DIGITAL_LEVEL_ZEROING

            /**
             * Frame: the opcode, then 0, 1 or 2, followed by zeros.
             */
            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)

                buffer.put(command.cmd)
                buffer.put(when (type) {
                    DigitalLevelZeroingType.RESET -> 0
                    DigitalLevelZeroingType.ROLL -> 1
                    DigitalLevelZeroingType.TILT -> 2
                }.toByte())

                return buffer.array()
            }
        }

        class DisplayMove(
            val up: Boolean,
            val down: Boolean,
            val left: Boolean,
            val right: Boolean,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            private val upByte: Byte = 0x3F
            private val downByte: Byte = 0x3D
            private val leftByte: Byte = 0x7F
            private val rightByte: Byte = 0x81.toByte()

            override val command: Command
                get() = Command.DISPLAY_MOVE

            /**
             * Frame: opcode, vertical byte, horizontal byte and three zeros. Up wins over down and
             * left wins over right, and an unset axis is 0.
             */
            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)

                buffer.put(command.cmd)
                buffer.put(when {
                    up -> upByte
                    down -> downByte
                    else -> 0
                })
                buffer.put(when {
                    left -> leftByte
                    right -> rightByte
                    else -> 0
                })

                return buffer.array()
            }
        }

        class DeviceNameSerialPart1(
            val characters: ByteArray,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command
                get() = Command.DEVICE_NAME_SERIAL_PART1

            /**
             * sendDeviceSerialName pads the name to ten bytes, so each part always receives five.
             */
            init {
                require(characters.count() == 5)
            }

            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)

                buffer.put(command.cmd)
                buffer.put(characters)

                return buffer.array()
            }
        }

        /**
         * Carries bytes 5 to 9 of the name under its own opcode.
         */
        class DeviceNameSerialPart2(
            val characters: ByteArray,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command
                get() = Command.DEVICE_NAME_SERIAL_PART2

            init {
                require(characters.count() == 5)
            }

            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)

                buffer.put(command.cmd)
                buffer.put(characters)

                return buffer.array()
            }
        }

        class DisplayFormat(
            val displayFormat: VeracityPHDevice.DisplayFormat,

            override val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)? = null
        ) : VeracityPHCommands() {
            override val command: Command
                get() = Command.DISPLAY_FORMAT

            /**
             * Frame: the opcode and the format code, then four zeros.
             */
            override fun encode(): ByteArray {
                val buffer = ByteBuffer.allocate(6)

                buffer.put(command.cmd)
                buffer.put(displayFormat.data)

                return buffer.array()
            }
        }

        /**
         * A null callback means the result is not reported and the queue simply advances.
         */
        abstract val commandCallback: ((VeracityPHCommands, Exception?) -> Unit)?
    }
}
