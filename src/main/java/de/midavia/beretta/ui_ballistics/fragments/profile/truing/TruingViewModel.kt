/*
 * Holds the truing screen's state and runs the truing calculation. The rifle profile comes from
 * the saved-state arguments and is wrapped in a MutableStateFlow. calculateTruing reads the chosen
 * drops and truing type from that state and fills in or builds dope card settings for the
 * profile's unit system. It then asks BallisticEngine for a new value. The applyTrued methods
 * write an accepted value into the current bullet profile, save it in the background and emit
 * ReloadView.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ReloadView
import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.TruingData
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.UnitSystem
import de.midavia.beretta.ui_ballistics.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

class TruingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository,
    private val appBroadcast: AppBroadcast,
    private val context: Context
) : GenericViewModel() {

    /**
     * This is the only state holder. calculateTruing reads selectedDropValues, rifleProfile and
     * selectedTruingType from its current value.
     */
    val state: MutableStateFlow<TruingState>

    init {
        // Precondition: the saved state must contain a RifleProfile under "rifleProfile", or
        // construction throws on the null assertion.
        val profile = savedStateHandle.get<RifleProfile>("rifleProfile")!!
        state = MutableStateFlow(TruingState(rifleProfile = profile))
    }

    /**
     * Calls the engines truing methode with the provided input truing data.
     *
     * @return [Double] contains the new value to be trued
     */
    suspend fun calculateTruing(): Double {
        // Each Drop becomes a TruingData of its distance and actual drop, in list order. An empty
        // selection is passed on as an empty list.
        val seletedDropData = state.value.selectedDropValues.map { TruingData(it.distance, it.actualDrop) }
        val rifleProfile = state.value.rifleProfile

        // The unit system follows the zero distance unit's name. A name that getByName does not
        // resolve yields null and falls back to IMPERIAL.
        val unitSystem = MeasurementUnit.getByName(rifleProfile.profile.unitConfigurationData.unitZeroDistance)?.unitSystem
            ?: UnitSystem.IMPERIAL // Defaults to IMPERIAL

        // Existing settings are changed in place on the profile. lengthUnit is always overwritten
        // to match the unit system, but the other units are only filled when null, so stored
        // choices stay. For example, METRIC with a set velocityUnit keeps it and gets METERS and
        // only the missing units. Without settings, new ones are built from 25 to 200 in steps of
        // 25, with metric or imperial units and CLICKS results.
        val dopeCardSettings = rifleProfile.dopeCardSettings?.apply {
            lengthUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
                UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
            }
            if (velocityUnit == null) velocityUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
            }
            if (energyUnit == null) energyUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
            }
            if (pathUnit == null) pathUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
            }
            if (dropUnit == null) dropUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
            }
        } ?: DopeCardSettings(
            profileId = rifleProfile.profile.id,
            lengthUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
                UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
            },
            startRange = 25,
            endRange = 200,
            increment = 25,
            velocityUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
            },
            energyUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
            },
            pathUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
            },
            dropUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
            },
            zeroAdjustUnit = DopeCardSettings.ResultUnit.CLICKS,
            windDriftUnit = DopeCardSettings.ResultUnit.CLICKS,
            null,
            false,
            false
        )

        try {
            // currentBulletProfile must not be null. Otherwise the null assertion throws, which is
            // not an IllegalArgumentException and so leaves through the rethrow below.
            val result = BallisticEngine.build(dopeCardSettings)
                .calculateTruing(
                    bullet = rifleProfile.currentBulletProfile!!,
                    sightHeight = rifleProfile.profile.scopeHeightAboveBoreMeasurementUnitValue(),
                    zeroDistance = rifleProfile.profile.zeroDistanceMeasurementValue(),
                    environment = Environment(rifleProfile.profile.environmentConditions),
                    drops = seletedDropData,
                    truingType = state.value.selectedTruingType,
                    useDensityAltitude = rifleProfile.profile.useDensityAltitude
                )
            return result
        } catch (illegalArgumentException: IllegalArgumentException) { // In case truing data isn't plausible
            Timber.e(illegalArgumentException)
            // The alert is sent in its own coroutine, so this call does not wait for it.
            viewModelScope.launch {
                val string = context.getString(R.string.at_data_outof_bounds)
                val message = context.getString(R.string.am_data_outof_bounds)
                appBroadcast.sendAlertDialog(AppBroadcast.ScreenBroadcast.AlertDialogData(string, message, {}))
            }
        } catch (exception: Exception) {
            // Every exception other than IllegalArgumentException reaches the caller unchanged.
            throw exception
        }

        // This is only reached after the IllegalArgumentException path. The empty block never
        // resumes the continuation, so the caller stays suspended and gets no value until its
        // coroutine is cancelled.
        return suspendCoroutine<Double> {}
    }

    /**
     * Apply the newly calculated BC by truing.
     *
     * @param newBC The BC that shall be accepted and saved.
     */
    fun applyTruedBC(newBC: Double) {
        // Without a current bullet profile nothing is changed or saved, and no event is emitted.
        val bulletProfile = state.value.rifleProfile.currentBulletProfile ?: return
        // The bullet object inside state is changed in place. state.value is not replaced, so
        // ReloadView, not a new state emission, signals the change.
        bulletProfile.ballisticCoefficient = newBC
        bulletProfile.ballisticCoefficientLastTrued = System.currentTimeMillis()
        // The save runs on the IO dispatcher in viewModelScope. emitEvent below runs at once,
        // before the save finishes.
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.saveBulletProfile(bulletProfile)
        }
        emitEvent(ReloadView)
    }

    /**
     * Apply the newly calculated MV by truing.
     *
     * @param newMV The MV that shall be accepted and saved.
     */
    fun applyTruedMV(newMV: Double) {
        val bulletProfile = state.value.rifleProfile.currentBulletProfile ?: return
        // The same flow as applyTruedBC, with muzzle velocity and its own trued timestamp.
        bulletProfile.muzzleVelocity = newMV
        bulletProfile.muzzleVelocityLastTrued = System.currentTimeMillis()
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.saveBulletProfile(bulletProfile)
        }
        emitEvent(ReloadView)
    }

}
