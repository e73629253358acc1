package de.midavia.beretta.device_manager

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import androidx.room.Room
import de.midavia.beretta.ballistics_domain.database.BallisticsDatabase
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.Logger
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanResult
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.bluetooth.scanner.ScannerState
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.Device
import de.midavia.beretta.shared.model.IFSDevice
import de.midavia.beretta.shared.model.LRFDevice
import de.midavia.beretta.shared.model.VeracityPHDevice
import de.midavia.beretta.shared.model.KnownDevices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.devices.ble.StandInPeripheral
import java.time.Duration

/** The app's BLE side as MainApplication joins it, against stand-in peripherals. */
class BleStandIns {
    val context: Application = RuntimeEnvironment.getApplication()
    /**
     * The scanner gets the system BluetoothManager that Robolectric provides for the test
     * application.
     */
    val bleScanner = BleScanner(context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
    private val installed = mutableListOf<StandInPeripheral>()

    /** The BLE part of the app's Json (SharedModule.provideJsonImplementation registers these Device classes). */
    private val json = Json {
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            polymorphic(Device::class) {
                subclass(IFSDevice::class)
                subclass(LRFDevice::class)
                subclass(VeracityPHDevice::class)
            }
        }
    }

    init {
        // Grants the scanner's permissions and fine location up front, so the permission checks
        // pass without any prompt.
        shadowOf(context).grantPermissions(*BleScanner.PERMISSIONS.toTypedArray(), Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun newDeviceManager(listening: Boolean = true): DeviceManager {
        // The Room database lives in memory only, so each manager starts with empty profile
        // tables. allowMainThreadQueries stops Room from throwing when a DAO is called on the main
        // thread.
        val database = Room.inMemoryDatabaseBuilder(context, BallisticsDatabase::class.java).allowMainThreadQueries().build()
        val deviceManager = DeviceManager(
            hashSetOf(*KnownDevices.values()), hashSetOf(KnownDevices.IFS, KnownDevices.LRF, KnownDevices.VERACITY_PH),
            context.getSharedPreferences("test", Context.MODE_PRIVATE), Logger("test"), AppBroadcast(),
            json,
            ProfileRepository(database.profileDao(), database.bulletProfileDao(), database.dopeCardSettingsDao(), database.ammunitionDao()),
        )
        // Registration is global on BleOperationManager, so tearDown must unregister this
        // listener. If it stays registered, later tests' events still reach this manager.
        if (listening) BleOperationManager.registerListener(deviceManager.connectionEventListener)
        return deviceManager
    }

    fun <T : StandInPeripheral> install(standIn: T): T = standIn.also { it.install(context); installed.add(it) }

    /** Scans like the connection assistant until every wanted device type was seen. */
    fun scan(vararg devices: KnownDevices): List<BleScanResult> = await {
        // Finishes at the first ResultAvailable state that holds at least one result per requested
        // type. It counts results, not distinct types: scan(IFS) ends as soon as one result is
        // listed.
        bleScanner.scanForConnectableDevices(context, devices.toList())
            .first { state -> state is ScannerState.ResultAvailable && state.results.size >= devices.size }
            .let { (it as ScannerState.ResultAvailable).results }
    }

    fun connect(deviceManager: DeviceManager, result: BleScanResult): BLEDevice =
        await { deviceManager.connectDiscoveredBleDevice(context, result).first() }

    /** Runs the block off the main thread while the main looper (Dispatchers.Main) keeps turning. */
    fun <T> await(timeoutMillis: Long = 30_000, block: suspend () -> T): T {
        // The block runs on the IO dispatcher, so this thread stays free to drive the main looper
        // that the block may post to.
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        // The deadline is measured in wall-clock time, not in the looper's simulated time.
        val end = System.currentTimeMillis() + timeoutMillis
        while (!job.isCompleted) {
            // Advances the paused main looper by 10 ms and runs the tasks that fall due. Without
            // this, work posted to Dispatchers.Main would never run and the loop would hit the
            // timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
            if (System.currentTimeMillis() > end) {
                job.cancel()
                // A timeout cancels the job and fails the test instead of hanging it. The default
                // is 30 000 ms.
                throw AssertionError("no answer within $timeoutMillis ms")
            }
        }
        // The job is complete here, so runBlocking returns at once with the result or rethrows the
        // block's exception.
        return runBlocking { job.await() }
    }

    fun tearDown(deviceManager: DeviceManager?) {
        // The manager is null when a test never built one.
        deviceManager?.let { BleOperationManager.unregisterListener(it.connectionEventListener) }
        // Only addresses that still have a live connection are torn down; the others return null
        // and are skipped.
        installed.forEach { BleOperationManager.deviceWithAddress(it.address)?.let(BleOperationManager::teardownConnection) }
        Thread.sleep(100)
    }
}
