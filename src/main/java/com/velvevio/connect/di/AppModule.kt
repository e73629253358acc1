/*
 * Dagger module that binds application-wide dependencies: system services, shared preferences,
 * loggers, device sets, storage locations, dialog texts and network service clients. Providers
 * marked Singleton give one shared instance per component. Unscoped providers, such as the file
 * locations, device sets and demo devices, build a fresh object on every injection. The two named
 * device sets feed provideDeviceManager. The resulting DeviceManager, together with WifiManager
 * and GuideThermalService, feeds provideWifiConnectManager, so Dagger builds them in that order.
 */
package com.velvevio.connect.di

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager

import com.velvevio.connect.R

import dagger.Module
import dagger.Provides

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.ballistics_web.BallisticsWebService
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.core.Logger
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.device_manager.connection.WifiConnectionManager
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.logging.ProductionLogger
import de.midavia.beretta.shared.model.Device
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH35
import de.midavia.beretta.shared.model.thermaldevice.BurrisThermalH50
import de.midavia.beretta.shared.peripheral.LocationPeripheral
import de.midavia.devices.domain.thermal.guide.GuideThermalService
import de.midavia.shared.openweather_integration.OpenWeatherService

import java.io.File

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.serialization.json.Json

@Module
object AppModule {

    /**
     * Context is bound to the Application's base context rather than to the Application object, so
     * every Context parameter in this module receives that base context.
     */
    @Provides
    @Singleton
    fun provideApplication(app: Application): Context {
        return app.baseContext
    }

    @Provides
    @Singleton
    fun provideLogger(): Logger {
        // Debug output is always on under the "AppDebug" tag, and the singleton scope makes every
        // consumer share this one logger.
        return Logger(tag = "AppDebug", isDebug = true)
    }

    @Provides
    @Named("appNameAndVersion")
    @Singleton
    fun provideAppNameAndVersion(app: Application): String {
        // The localized app name is joined with a literal version and build suffix, so the result
        // comes from this string and not from the installed package's metadata.
        return app.applicationContext.getString(R.string.app_name) + " 2.2.1 (63)"
    }

    /**
     * Unscoped, so each injection gets its own mutable set. NIGHTHUNTER_C35 is listed twice, but a
     * hash set stores it once, which leaves ten distinct entries.
     */
    @Provides
    @Named("connectableDevices")
    fun connectableDevices(): HashSet<KnownDevices> {
        return hashSetOf(
            KnownDevices.NIGHTHUNTER_S35, KnownDevices.NIGHTHUNTER_C35,
            KnownDevices.NIGHTHUNTER_C35, KnownDevices.BURRIS_THERMAL_H35,
            KnownDevices.BURRIS_THERMAL_H50,
            KnownDevices.BURRIS_THERMAL_H25,
            KnownDevices.GUIDE_DEVICE,
            KnownDevices.RIFLE_PROFILE,
            KnownDevices.VERACITY_PH,
            KnownDevices.BURRIS_THERMAL_H_V2,
            KnownDevices.BURRIS_THERMAL_S_V2

        )
    }

    /**
     * All seven entries also appear in connectableDevices; NIGHTHUNTER_S35, NIGHTHUNTER_C35 and
     * GUIDE_DEVICE appear only in the connectable set.
     */
    @Provides
    @Named("allowedDevices")
    fun allowedDevices(): HashSet<KnownDevices> {
        return hashSetOf(
            KnownDevices.BURRIS_THERMAL_H35,
            KnownDevices.BURRIS_THERMAL_H50,
            KnownDevices.RIFLE_PROFILE,
            KnownDevices.BURRIS_THERMAL_H25,
            KnownDevices.VERACITY_PH,
            KnownDevices.BURRIS_THERMAL_H_V2,
            KnownDevices.BURRIS_THERMAL_S_V2
        )
    }

    @Provides
    @Singleton
    fun provideSharedPrefereneces(context: Context): SharedPreferences {
        // Preferences live in the private "UserInfo" file, and the singleton scope gives
        // DeviceManager and all other consumers the same instance.
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
    }

    @Provides
    @Singleton
    fun provideProdLogger(): ProductionLogger {
        // ProductionLogger is referenced as an object rather than constructed, so this returns
        // that one shared instance.
        return ProductionLogger
    }

    @Provides
    @Singleton
    fun provideGuideThermalService(): GuideThermalService {
        return GuideThermalService.build()
    }

    @Provides
    @Singleton
    fun provideWifiManager(application: Application): WifiManager {
        // The `as` cast throws if the service lookup returns null or an object of another type;
        // the Bluetooth provider below behaves the same way.
        return application.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    @Provides
    @Singleton
    fun provideBluetoothManager(application: Application): BluetoothManager {
        return application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }

    @Provides
    @Singleton
    fun provideFullScreenBroadcast(): AppBroadcast {
        return AppBroadcast()
    }

    @Provides
    @Named("localFiles")
    fun provideLocalFile(app: Application): File {
        // Each named directory provider appends a fixed segment to the internal files directory,
        // for example filesDir plus "/files". It returns a new File on every injection. Creating a
        // File object does not create the directory on disk.
        return File(app.applicationContext.filesDir.path + "/files")
    }

    @Provides
    @Named("tmpFiles")
    fun provideTmpFile(app: Application): File {
        return File(app.applicationContext.filesDir.path + "/tmp")
    }

    @Provides
    @Named("filesManuals")
    fun provideManualsFile(app: Application): File {
        return File(app.applicationContext.filesDir.path + "/manuals")
    }

    @Provides
    @Named("loggingFiles")
    fun provideLoggingFile(app: Application): File {
        return File(app.applicationContext.filesDir.path + "/logs")
    }

    @Provides
    @Named("otaFirmwareFiles")
    fun provideOTAFiles(app: Application): File {
        return File(app.applicationContext.filesDir.path + "/firmware")
    }

    @Provides
    @Named("authority")
    fun provideFileAuthorityString(context: Context): String {
        return context.getString(R.string.authority)
    }

    @Provides
    @Named("demoDevices")
    fun provideDemoDevices(context: Context): HashMap<Int, Device> {
        // Keys 0 and 1 hold two demo thermal devices, each set to a software version and marked
        // disconnected. Because the provider is unscoped, each injection builds new device
        // objects, so changes made through one map are not seen through another.
        return hashMapOf(
            Pair(
                0,
                BurrisThermalH35(context.getString(R.string.thermal_demo_device_h35_name), "2c:54:91:88:c9:e3", true).apply {
                    softwareVersion = "1.1.2"
                    this.isConnected = false
                }
            ),
            Pair(
                1,
                BurrisThermalH50(context.getString(R.string.thermal_demo_device_h50_name), "2c:54:91:88:c9:e4", true).apply {
                    softwareVersion = "1.1.2"
                    this.isConnected = false
                }
            )
        )
    }

    @Provides
    @Singleton
    fun provideAppVersion(): AppVersion {
        return AppVersion.BURRIS
    }

    @Provides
    @Singleton
    fun provideBleScanner(manager: BluetoothManager): BleScanner {
        return BleScanner(manager)
    }

    @Provides
    @Singleton
    fun provideWifiConnectManager(
        context: Context,
        wifiManager: WifiManager,
        guideThermalService: GuideThermalService,
        deviceManager: DeviceManager
    ): WifiConnectionManager {
        // ConnectivityManager is looked up from the Context here instead of being injected, then
        // passed along with the injected services.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return WifiConnectionManager(context, wifiManager, manager, guideThermalService, deviceManager)
    }

    @Provides
    @Singleton
    fun provideDeviceManager(
        @Named("connectableDevices")
        connectableDevices: HashSet<KnownDevices>,
        @Named("allowedDevices")
        allowedDevices: HashSet<KnownDevices>,
        sharedPreferences: SharedPreferences,
        logger: Logger,
        appBroadcast: AppBroadcast,
        json: Json,
        profileRepository: ProfileRepository,
    ): DeviceManager {
        // Arguments are passed by position in the constructor's order. Swapping connectableDevices
        // and allowedDevices would still compile, because both are HashSet<KnownDevices>.
        return DeviceManager(
            connectableDevices,
            allowedDevices,
            sharedPreferences,
            logger,
            appBroadcast,
            json,
            profileRepository
        )
    }

    @Provides
    @Singleton
    fun provideAssetManager(app: Application): AssetManager {
        return app.assets
    }

    @Provides
    @Named("adapterDisabledDialog")
    fun provideWifiAdapterDisabledDialog(context: Context): AppBroadcast.ScreenBroadcast.AlertDialogData {
        // Each dialog provider pairs a title resource and a message resource into AlertDialogData,
        // resolved through the injected Context on every injection.
        return AppBroadcast.ScreenBroadcast.AlertDialogData(context.getString(R.string.at_adapter_disabled), context.getString(R.string.am_adapter_disabled))
    }

    @Provides
    @Named("permissionDeniedDialog")
    fun providePermissionDeniedDialog(context: Context): AppBroadcast.ScreenBroadcast.AlertDialogData {
        return AppBroadcast.ScreenBroadcast.AlertDialogData(context.getString(R.string.at_permission_denied), context.getString(R.string.am_permission_denied))
    }

    @Provides
    @Named("noDeviceFoundDialog")
    fun provideNoDeviceDialog(context: Context): AppBroadcast.ScreenBroadcast.AlertDialogData {
        return AppBroadcast.ScreenBroadcast.AlertDialogData(context.getString(R.string.at_no_device_found), context.getString(R.string.am_no_device_found))
    }

    @Provides
    fun provideOpenWeatherApi(): OpenWeatherService {
        return OpenWeatherService.build("YOUR_OPENWEATHER_API_KEY")
    }

    @Provides
    fun provideBallisticsWebService(): BallisticsWebService {
        return BallisticsWebService.build()
    }

    @Provides
    fun provideLocationPeripheral(context: Context): LocationPeripheral {
        return LocationPeripheral(context)
    }

    @Provides
    fun providePackageManager(app: Application): PackageManager {
        return app.packageManager
    }
}
