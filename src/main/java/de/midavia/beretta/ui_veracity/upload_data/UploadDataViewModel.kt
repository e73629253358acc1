/*
 * Computes a ballistic table for a rifle and bullet profile, turns it into device table rows and
 * uploads them to a Veracity PH device. uploadBallisticData prepares the engine on the caller's
 * thread, then calculates and sends on an IO coroutine. When that coroutine ends without error, it
 * hands off to sendTableName. Both steps report through uploadState.
 */
package de.midavia.beretta.ui_veracity.upload_data

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.model.engine.BallisticsResult
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.toAmmunitionData
import de.midavia.beretta.components.extension.getBallisticEngineData
import de.midavia.beretta.shared.model.VeracityPHDevice

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

class UploadDataViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : GenericViewModel() {

    /**
     * Holds progress, the uploading flag and the last exception. Most updates copy the current
     * value, but the completion handler replaces it outright.
     */
    val uploadState = MutableStateFlow(TableDataUploadState())

    fun uploadBallisticData(
        device: VeracityPHDevice,
        rifleProfile: RifleProfile,
        bulletProfile: BulletProfile
    ) {
        // Resets progress to 0.0 so a previous run's value doesn't linger.
        uploadState.tryEmit(uploadState.value.copy(progress = 0.0, uploading = true))
        val ammunition = bulletProfile.toAmmunitionData()

        try {
            val ballisticEngineData = rifleProfile.getBallisticEngineData(bulletProfile)
            // A missing engine configuration throws here and lands in the outer catch, so no
            // coroutine starts.
            require(ballisticEngineData != null)

            val ballisticEngine =
                BallisticEngine.build(ballisticEngineData.dopeCardSettings)

            val job = viewModelScope.launch(Dispatchers.IO) {
                // A failed calculation is logged and yields an empty list. The require below then
                // fails, so the job ends with an exception.
                val results = try {
                    val dragFunction = DragFunction.fromDragTable(bulletProfile.dragTable)
                    ballisticEngine.generateBallisticData(
                        ammunition = ammunition,
                        dragFunction = dragFunction,
                        sightHeight = ballisticEngineData.sightHeight,
                        environment = ballisticEngineData.environment,
                        zeroDistance = ballisticEngineData.zeroDistance,
                        useDensityAltitude = ballisticEngineData.useDensityAltitude
                    )
                } catch (ex: Exception) {
                    Timber.e(ex)
                    emptyList<BallisticsResult>()
                }
                val exportData = results.map {
                    VeracityPHDevice.TableData(
                        clickIndex = it.click,
                        range = it.range.roundToInt(),
                        windHold = (it.windDrift * 100 / (it.range * 1.0472) * 10).roundToInt()
                    )
                }
                require(exportData.isNotEmpty())

                Timber.i("Got result from calculation: ${results.size} Result:")
                results.forEach {
                    Timber.i("range: ${it.range}, windDrift: ${it.windDrift}")
                }

                var progressStack = 0.0
                // Each value the send flow emits adds this share. With 20 results, progress grows
                // by 0.05 per emission.
                val progressIncrement = 1.0 / results.size
                // Sets the table unit on the device settings before they are sent, mapping the
                // dope card length unit to the device elevation unit.
                device.settings1.apply {
                    tableUnit = when (ballisticEngineData.dopeCardSettings.lengthUnit) {
                        DopeCardSettings.LengthUnit.METERS -> VeracityPHDevice.ElevationUnit.METERS
                        DopeCardSettings.LengthUnit.YARD -> VeracityPHDevice.ElevationUnit.YARDS
                    }
                }
                device.sendBallisticData(exportData, device.settings1).collect {
                    progressStack += progressIncrement
                    uploadState.tryEmit(uploadState.value.copy(progress = progressStack))
                }
            }

            // Non-Exception throwables are wrapped so the state holds an Exception. Only normal
            // completion goes on to send the table name.
            job.invokeOnCompletion {
                if (it != null) {
                    uploadState.tryEmit(TableDataUploadState(0.0, false, exception = it as? Exception ?: Exception(it)))
                } else {
                    uploadState.tryEmit(TableDataUploadState(1.0, false, exception = null))
                    sendTableName(device)
                }
            }

        } catch (ex: Exception) {
            Timber.e(ex)
            uploadState.tryEmit(uploadState.value.copy(uploading = false, exception = ex))
        }
    }

    fun sendTableName(device: VeracityPHDevice) {
        viewModelScope.launch {
            try {
                // Progress stays full while the name is sent. The finally block returns to idle
                // even when sending fails, and a failure is only logged.
                uploadState.tryEmit(uploadState.value.copy(progress = 1.0, uploading = true))

                // Collecting drives the transfer, and the emitted values are ignored.
                device.sendTableName().collect { }
            } catch (ex: Exception) {
                Timber.e(ex)
            } finally {
                uploadState.tryEmit(uploadState.value.copy(progress = 0.0, uploading = false))
            }
        }
    }

    fun sendUserSetting1() {
    }
}
