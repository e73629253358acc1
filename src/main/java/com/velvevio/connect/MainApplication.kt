package com.velvevio.connect

import com.velvevio.connect.extensions.copyAsset
import dagger.hilt.android.HiltAndroidApp
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.logging.ProductionLogger
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

const val SHARED_PREFERENCES_USER_INFO = "UserInfo"


/**
 * Adding the @HiltAndroidApp annotation will trigger code generation. This will generate a base
 * class for the application to be used for dependency injection. This base createApp class acts
 * as the application-level dependency container.
 * */
@HiltAndroidApp
class MainApplication : Hilt_MainApplication() {

    @Inject @Named("localFiles") lateinit var filesCollectionLocal: File
    @Inject @Named("tmpFiles") lateinit var filesCollectionTmp: File
    @Inject @Named("loggingFiles") lateinit var filesLogging: File
    @Inject @Named("filesManuals") lateinit var filesManuals: File
    @Inject @Named("otaFirmwareFiles") lateinit var filesOTAFirmware: File
    @Inject lateinit var prodLogger: ProductionLogger
    @Inject lateinit var deviceManager: DeviceManager

    /**
     * super.onCreate() must run first: it performs the Hilt injection, and the lateinit fields
     * below are unset before it.
     */
    override fun onCreate() {
        super.onCreate()

        // Create the local directories if necessary.
        if (!filesCollectionLocal.exists()) {
            // mkdir creates only the last directory of the path, so its parent must already exist.
            filesCollectionLocal.mkdir()
        }
        if (!filesCollectionTmp.exists()) {
            filesCollectionTmp.mkdir()
        }
        if (!filesLogging.exists()) {
            filesLogging.mkdir()
        } else {
            // Delete every logging file from previous sessions.
            val logFiles = filesLogging.listFiles()
            // listFiles returns null if the path is not a directory or cannot be read; then
            // nothing is deleted.
            if (logFiles != null) {
                for (f in logFiles) {
                    // Delete stops in every failure case
                    if (!f.delete()) {
                        break
                    }
                }
            }
        }
        if (!filesOTAFirmware.exists()) {
            filesOTAFirmware.mkdir()
        }
        // The logger is planted only after old log files are cleared, so this session's logs are
        // not removed by that loop, and copy failures below are logged.
        Timber.plant(prodLogger)

        // Open from assets and write into local files
        val otaFilePath = filesOTAFirmware.path + "/BLE_OTA_LRF_Module.cyacd"
        // Copies only when the file is absent, so a file kept from an earlier launch is not
        // overwritten.
        if (!File(otaFilePath).exists()) {
            if (!assets.copyAsset("Firmware/BLE_OTA_LRF_Module.cyacd", otaFilePath)) {
                Timber.e("Firmware file copy failed!")
            }
        }
        val otaFilePath2 = filesOTAFirmware.path + "/ZF_P218_Tastenboard_1_2.cyacd"
        if (!File(otaFilePath2).exists()) {
            if (!assets.copyAsset("Firmware/ZF_P218_Tastenboard_1_2.cyacd", otaFilePath2)) {
                Timber.e("Firmware file copy failed!")
            }
        }

        // Both BLE hooks are set up before deviceManager.load runs.
        BleOperationManager.registerListener(deviceManager.connectionEventListener)
        BleOperationManager.listenToBondStateChanges(applicationContext)

        // A failing load is logged and not rethrown, so the application still starts.
        try {
            deviceManager.load(this)
        } catch(e: Exception) {
            Timber.e(e)
        }
    }
}
