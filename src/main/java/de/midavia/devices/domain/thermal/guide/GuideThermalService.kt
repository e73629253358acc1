package de.midavia.devices.domain.thermal.guide

import de.midavia.beretta.core.Logger
import de.midavia.devices.domain.thermal.guide.model.Compensation
import de.midavia.devices.domain.thermal.guide.model.DatePattern
import de.midavia.devices.domain.thermal.guide.model.GuideDevices
import de.midavia.devices.domain.thermal.guide.model.ImageLocation
import de.midavia.devices.domain.thermal.guide.model.Language
import de.midavia.devices.domain.thermal.guide.model.Light
import de.midavia.devices.domain.thermal.guide.model.OSD
import de.midavia.devices.domain.thermal.guide.model.Palette
import de.midavia.devices.domain.thermal.guide.model.PeripheralInfo
import de.midavia.devices.domain.thermal.guide.model.PiP
import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType
import de.midavia.devices.domain.thermal.guide.model.Scene
import de.midavia.devices.domain.thermal.guide.model.SleepShutdown
import de.midavia.devices.domain.thermal.guide.model.Storage
import de.midavia.devices.domain.thermal.guide.model.ThermalFile
import de.midavia.devices.domain.thermal.guide.model.TimePattern
import de.midavia.devices.domain.thermal.guide.model.Units
import de.midavia.devices.domain.thermal.guide.model.VersionInfo
import de.midavia.devices.domain.thermal.guide.model.ZeroingType
import java.util.Calendar

/**
 * HTTP API of the Guide thermal cameras, reached at [EndPoints.DEVICE_ADDRESS]. Every suspending
 * call throws when the request fails or the reply cannot be decoded. Setters return the value they
 * sent once the camera accepted it.
 */
interface GuideThermalService {

    //region --- URLs
    fun getFileDownloadUrl(fileName: String): String
    fun videoThumbnailURL(fileName: String, number: Int): String
    fun rtspURL(): String
    //endregion

    //region --- Custom data (image controls of the live stream)
    fun setPalette(palette: Palette)
    fun setHotspotTracking(on: Boolean)
    fun setEnhance(on: Boolean)
    fun setScene(scene: Scene)
    fun setBrightness(value: Byte)
    fun setContrast(value: Byte)
    fun setConfigurableRedHotIncrement()
    fun setConfigurableRedHotDecrement()

    /**
     * Posts the 12-byte UART packet 55 AA 07 02 page options 00 00 00 command checksum F0.
     */
    fun sendCustomData(page: Byte, options: Byte, command: Byte)
    //endregion

    //region --- Device info
    suspend fun requestDeviceInfo(): GuideDevices
    suspend fun requestWifiInfo(): PeripheralInfo
    suspend fun requestDeviceVersion(): VersionInfo
    //endregion

    //region --- Settings
    suspend fun requestOSD(): OSD
    suspend fun setOsd(osd: OSD): OSD
    suspend fun setOSD(osd: OSD): OSD = setOsd(osd)
    suspend fun requestLight(): Light
    suspend fun setLight(light: Light): Light
    suspend fun requestStorage(): Storage
    suspend fun requestSuperPowerSave(): Boolean
    suspend fun setSuperPowerSave(on: Boolean): Boolean
    suspend fun requestSleepShutdown(): SleepShutdown
    suspend fun setSleepShutdown(value: SleepShutdown): SleepShutdown
    suspend fun requestCompensation(): Compensation
    suspend fun setCompensation(value: Compensation): Compensation
    suspend fun requestLanguage(): Language
    suspend fun setLanguage(value: Language): Language
    suspend fun requestTimePattern(): TimePattern
    suspend fun setTimePattern(value: TimePattern): TimePattern
    suspend fun requestDatePattern(): DatePattern
    suspend fun setDatePattern(value: DatePattern): DatePattern

    /**
     * The device clock in epoch seconds, including the time zone offset.
     */
    suspend fun requestDeviceTime(): Long
    suspend fun setDeviceTime(value: Long): Long

    /**
     * Sets the device clock to [calendar]'s time plus [offset] milliseconds, in seconds.
     */
    suspend fun setTime(calendar: Calendar, offset: Int): Long
    suspend fun requestUnits(): Units
    suspend fun setUnits(unit: Units): Units
    suspend fun setRangeFinder(on: Boolean): Boolean
    suspend fun requestPip(): PiP
    suspend fun setPip(value: PiP): PiP
    //endregion

    //region --- Files
    suspend fun requestFiles(): List<ThermalFile>
    suspend fun deleteFile(fileName: String): String
    //endregion

    //region --- Image locations (clip-on) and zeroing (scope)
    suspend fun requestImageLocation(): ImageLocation
    suspend fun requestImageLocationCoordinates(location: ImageLocation): Pair<Int, Int>
    suspend fun setImageLocationCoordinates(location: ImageLocation, coordinates: Pair<Int, Int>): Pair<Int, Int>
    suspend fun requestZeroingType(): ZeroingType
    suspend fun setZeroingType(zeroingType: ZeroingType): ZeroingType
    suspend fun requestZeroingLocationCoordinates(): Pair<Int, Int>
    suspend fun setZeroingLocationCoordinates(coordinates: Pair<Int, Int>): Pair<Int, Int>
    suspend fun requestReticleType(): ReticleType
    suspend fun setReticleType(reticleType: ReticleType): ReticleType
    suspend fun requestReticleColor(): ReticleColor
    suspend fun setReticleColor(reticleColor: ReticleColor): ReticleColor
    suspend fun requestReticleBrightness(): Int
    suspend fun setReticleBrightness(reticleBrightness: Int): Int
    //endregion

    companion object {
        fun build(): GuideThermalService = GuideServiceImpl(
            HttpClientFactory().getInstance(),
            Logger.buildRelease(GuideServiceImpl::class.java.simpleName)
        )
    }
}
