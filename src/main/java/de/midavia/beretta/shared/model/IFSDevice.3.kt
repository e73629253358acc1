package de.midavia.beretta.shared.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Parcelable
import de.midavia.beretta.shared.IOScope
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Date

@Parcelize
@Serializable
open class IFSDevice : Device, Parcelable, BLEDevice, CypressSOC {

    var firmwareVersion: Triple<Int, Int, Int>? = null
    var hardwareRevision: Pair<Int, Int>? = null
    var socFirmwareVersion: Pair<Int, Int>? = null

    private var lastChangeDate: Date? = null
    private var lastDownloadDate: Date? = null
    private var lastUploadDate: Date? = null

    fun changeOrderOfAssociatedCombatProfiles(
        fromIndex: Int,
        toIndex: Int
    ) {
        val validCombatProfiles = retrieveCombatProfiles().filterNotNull()
        // Only toIndex is checked. It must be in 0..8 and below the number of non-null profiles,
        // or nothing changes.
        if (toIndex > 8 || toIndex < 0 || toIndex >= validCombatProfiles.size) {
            return
        }

        // This swaps the two profiles rather than moving one. With three profiles, from 0 to 2
        // gives indices 2, 1, 0, so the middle one stays put.
        validCombatProfiles[fromIndex].profileIndex = toIndex
        validCombatProfiles[toIndex].profileIndex = fromIndex

        // This rebuilds the slots in the new index order. Each profile's screens get the same
        // index as their profile so the two stay aligned.
        validCombatProfiles.sortedBy { it.profileIndex }.forEachIndexed { index, combatProfile ->
            combatProfile.retrieveScreens().forEach { it.profileIndex = index }
            associatedCombatProfiles[index] = combatProfile
        }
    }

    override val connected: Boolean
        get() {
            return device() != null
        }

    override fun connect(context: Context) {
        device()?.let { BleOperationManager.connect(it, context) }
    }

    override fun device(): BluetoothDevice? {
        return deviceAddress?.let {
            BleOperationManager.deviceWithAddress(it)
        }
    }

    fun receiveCharacteristic(): BluetoothGattCharacteristic? {
        return device()?.let { device ->
            BleOperationManager.servicesOnDevice(device)?.find {
                it.uuid == serviceUUID
            }?.getCharacteristic(receiveCharacteristicUUID)
        }
    }

    private fun transmitCharacteristic(): BluetoothGattCharacteristic? {
        return device()?.let { device ->
            BleOperationManager.servicesOnDevice(device)?.find {
                it.uuid == serviceUUID
            }?.getCharacteristic(transmitCharacteristicUUID)
        }
    }

    override fun checkFirmwareVersion(): Boolean {
        val appVersion = firmwareVersion
        // Check hat die Major- und Minor-Version der App Firmware größer oder gleich ist
        // von der minimalen benötigten Version.
        val appVersionCompatible =
            appVersion != null && (appVersion.first > minimumAppFirmwareVersion.first || (appVersion.first == minimumAppFirmwareVersion.first) && (appVersion.second >= minimumAppFirmwareVersion.second))
        val bloodPuckVersion = socFirmwareVersion
        // Check hat die Major- und Minor-Version der SoC Firmware größer oder gleich ist
        // von der minimalen benötigten Version
        val socVersionCompatible =
            bloodPuckVersion != null && (bloodPuckVersion.first > minimumSoCFirmwareVersion.first || (bloodPuckVersion.first == minimumSoCFirmwareVersion.first && bloodPuckVersion.second >= minimumSoCFirmwareVersion.second))
        return appVersionCompatible && socVersionCompatible
    }

    fun didChange() {
        lastChangeDate = Date()
    }

    fun didUpload() {
        lastUploadDate = Date()
    }

    fun didDownload() {
        lastDownloadDate = Date()
    }

    suspend fun checkAppFirmwareOutOfDate(
        appFirmwareFileData: FirmwareFileData
    ): Boolean = suspendCancellableCoroutine<Boolean> { continuation ->
        IOScope.launch {
            try {
                // The device is queried when it is connected or no version is cached; otherwise
                // the cached version is used.
                if (connected || firmwareVersion == null) {
                    // Try to get the firmware version of the device over BLE.
                    // A failed request is treated as no known version.
                    val appVersion = try {
                        requestVersion()
                    } catch (e: Exception) {
                        null
                    }
                    if (appVersion != null) {
                        firmwareVersion = Triple(appVersion.major, appVersion.minor, appVersion.revision)
                        // This reports out of date when either major or minor is lower than the
                        // file's. The revision is stored but not compared.
                        continuation.saveResumeWith(appVersion.major < appFirmwareFileData.version.first || appVersion.minor < appFirmwareFileData.version.second)
                    } else {
                        continuation.saveResumeWith(false)
                    }
                } else {
                    val appVersion = firmwareVersion!!
                    continuation.saveResumeWith(appVersion.first < appFirmwareFileData.version.first || appVersion.second < appFirmwareFileData.version.second)
                }
            } catch (e: Exception) {
                continuation.saveResumeWithException(e)
            }
        }
    }

    suspend fun checkSoCFirmwareVersionOutOfDate(
        socFirmwareFileDataHw110: FirmwareFileData,
        socFirmwareFileDataHw120: FirmwareFileData,
    ): Boolean = suspendCancellableCoroutine<Boolean> { continuation ->
        IOScope.launch {
            try {
                // Both values are re-read when connected or when either cached value is missing.
                // The local socFirmwareVersion shadows the property, so the property is written
                // through this@IFSDevice.
                if (connected || hardwareRevision == null || socFirmwareVersion == null) {
                    val newHardwareRevision = readHardwareRevision()
                    val socFirmwareVersion = readSoCFirmwareRevision()

                    hardwareRevision = newHardwareRevision
                    // This is stored as "major.minor", for example (1, 4) becomes "1.4".
                    deviceInfo.firmwareRevision = "${socFirmwareVersion.first}.${socFirmwareVersion.second}"
                    this@IFSDevice.socFirmwareVersion = socFirmwareVersion

                    continuation.saveResumeWith(
                        when (hardwareRevision!!.second) {
                            10 -> (socFirmwareVersion.first < socFirmwareFileDataHw110.version.first || socFirmwareVersion.second < socFirmwareFileDataHw110.version.second)
                            20 -> (socFirmwareVersion.first < socFirmwareFileDataHw120.version.first || socFirmwareVersion.second < socFirmwareFileDataHw120.version.second)
                            else -> false
                        }
                    )
                } else {
                    val hwRevision = hardwareRevision
                    val socFirmwareVersion = this@IFSDevice.socFirmwareVersion

                    continuation.saveResumeWith(
                        when (hwRevision!!.second) {
                            10 -> (socFirmwareVersion!!.first < socFirmwareFileDataHw110.version.first || socFirmwareVersion.second < socFirmwareFileDataHw110.version.second)
                            20 -> (socFirmwareVersion!!.first < socFirmwareFileDataHw120.version.first || socFirmwareVersion.second < socFirmwareFileDataHw120.version.second)
                            else -> false
                        }
                    )
                }
            } catch (e: Exception) {
                continuation.saveResumeWithException(e)
            }
        }
    }
}
