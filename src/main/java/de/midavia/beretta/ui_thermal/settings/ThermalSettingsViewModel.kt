/*
 * Holds the settings state for one thermal device: the device comes from the saved state, and the
 * other settings sit in mutable fields that start at defaults until something assigns them. Two
 * methods turn osd into watermark flags, and storageString turns storage into a used-space
 * percentage.
 */
package de.midavia.beretta.ui_thermal.settings

import androidx.lifecycle.SavedStateHandle
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.model.thermaldevice.PowerSavingShutdown
import de.midavia.beretta.shared.model.thermaldevice.PowerSavingSleep
import de.midavia.beretta.shared.model.thermaldevice.SleepShutdown
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.devices.domain.thermal.guide.model.Light
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class ThermalSettingsViewModel  @Inject constructor(
    savedStateHandle: SavedStateHandle
) : GenericViewModel() {

    var calendarInstance : Calendar? = null

    var superPowerSave : Boolean = false
    /**
     * Read once, at construction, from the "device" key, so creating the view model fails if the
     * key is missing.
     */
    val device = savedStateHandle.get<ThermalDevice>("device") ?: throw IllegalStateException("No device given")

    var compensation = ThermalDevice.Compensation.AUTO
    var lights = Light(true,true)
    var storage= ThermalDevice.Storage(0,0)
    var language= ThermalDevice.Language.ENGLISH
    var osd= ThermalDevice.OSD.TIME_DATE
    var timePattern= ThermalDevice.TimePattern.TWELVE
    var datePattern= ThermalDevice.DatePattern.MDY
    var deviceTime : String = "0"

    var formRows : List<GenericItem> =  mutableListOf<GenericItem>()
    var powerSavingSetting= SleepShutdown(PowerSavingSleep.OFF, PowerSavingShutdown.OFF)


    /**
     * True for every OSD value except OFF and DATE.
     */
    fun  getWatermarkWithTime(): Boolean{
        return when(osd){
            ThermalDevice.OSD.OFF -> false
            ThermalDevice.OSD.DATE -> false
            else -> true
        }

    }
    /**
     * True for every OSD value except OFF and TIME.
     */
    fun getWatermarkWithDate(): Boolean{
        return when(osd){
            ThermalDevice.OSD.OFF -> false
            ThermalDevice.OSD.TIME -> false
            else -> true
        }
    }



    fun storageString():String {
        // Share of volume in use, e.g. volume 200 and free 50 gives 75.0; volume 0 with free 0
        // gives 0/0, which is NaN.
        val percent = ((storage.volume-storage.free).toDouble()/storage.volume.toDouble()) * 100
        Timber.i("used percent: "+percent)
        // NaN, as with the default Storage(0,0), prints as 0.000 %; the locale decides the decimal
        // separator.
        return "${String.format(Locale.getDefault(), "%.3f", if(percent.isNaN()) 0.0 else percent)} %"
    }
}
