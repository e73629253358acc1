/*
 * Backs the reticle analysis screen. It holds the user's chosen magnification, zero distance, wind
 * speed and wind angle, and combines them with the rifle profile and scope data from saved state.
 * From these it builds ballistic engine inputs and returns the engine's reticle subtensions.
 * initializeData seeds the four selections, and both calculate methods return null until all four
 * are set. saveWindageInfo writes the selected wind back into the profile and saves it through the
 * repository.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.model.DragTable
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.ballistics_domain.model.profile.EnvironmentConditionsData
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.UnitSystem
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The selections are plain mutable fields outside of state, so the screen reads and writes them
 * directly and changing them emits nothing; only rifleProfile and scopeData live in the flow.
 */
class ReticleAnalysisViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository
) : GenericViewModel() {
    var subtension: Array<Subtension>? = null
    /**
     * All four selections start null. initializeData fills them only while every one is still
     * null, and both calculate methods need every one non-null before they call the engine.
     */
    var selectedMagnification: Double? = null
    var selectedZeroDistance: MeasurementUnit.Distance.Value? = null
    var selectedWindSpeed: MeasurementUnit.Velocity.Value? = null
    var selectedWindAngle: MeasurementUnit.Angle.Value? = null
    var windageVisibile = false

    /**
     * Both keys must be present in the saved state handle; otherwise the !! throws
     * NullPointerException while the ViewModel is constructed. No method here assigns state.value,
     * so the calculations read the profile and scope data the flow currently holds.
     */
    val state = MutableStateFlow<ReticleAnalysisState>(
        ReticleAnalysisState(
            rifleProfile = savedStateHandle.get<RifleProfile>("rifleProfile")!!,
            scopeData = savedStateHandle.get<ScopeData>("scopeData")!!
        )
    )

    fun initializeData(
        scope: ScopeData,
        environmentData: EnvironmentConditionsData,
        unitData: UnitConfigurationData,
    ) {
        // Defaults are seeded only when all four selections are null, so later calls keep choices
        // already made; if even one selection has been set, none of them is filled.
        if (selectedMagnification == null && selectedZeroDistance == null && selectedWindSpeed == null && selectedWindAngle == null) {
            // scope.magnification must be non-null or this throws; the scope's maximum
            // magnification becomes the starting selection.
            selectedMagnification = scope.magnification!!.max
            // The default zero distance is 100 in whatever unit the profile's unitZeroDistance
            // names. An unknown name throws on the !!, and a unit that is not a Distance fails the
            // cast with ClassCastException.
            selectedZeroDistance = MeasurementUnit.Distance.Value(
                BigDecimal(100),
                MeasurementUnit.getByName(unitData.unitZeroDistance)!! as MeasurementUnit.Distance
            )
            // Wind starts from the stored environment conditions, the same two fields
            // saveWindageInfo later overwrites.
            selectedWindSpeed = environmentData.windSpeedMeasurementUnitValue()
            selectedWindAngle = environmentData.windAngleMeasurementUnitValue()
        }
    }

    /**
     * Runs entirely in the caller's coroutine with no launch of its own. It returns null when any
     * selection is missing, otherwise the engine's result. Exceptions from the engine or from any
     * !! reach the caller directly.
     */
    suspend fun calculateReticleSubtensionss(): Array<Subtension>? {
        val rifleProfile = state.value.rifleProfile
        val scopeData = state.value.scopeData
        if (this.selectedMagnification == null || selectedWindAngle == null || selectedWindSpeed == null || selectedZeroDistance == null) {
            return null
        }

        // The unit system is taken from the zero-distance unit name, and an unknown name falls
        // back to imperial. That choice then picks yards, feet per second, foot-pounds and inches
        // for the settings below.
        val unitSystem = MeasurementUnit.getByName(rifleProfile.profile.unitConfigurationData.unitZeroDistance)?.unitSystem ?: UnitSystem.IMPERIAL
        val profile = rifleProfile.profile
        // Throws if the profile has no current bullet profile.
        val bulletProfile = rifleProfile.currentBulletProfile!!
        val scopeDataSelectionDeviceData = scopeData
        // If the profile already has dope card settings, that same object is updated in place. Its
        // length unit is always forced to match the unit system, while the other four units are
        // filled only where null, so units already chosen are kept. The end range of 100 set after
        // this block also lands on that object.
        val dopeSettings = rifleProfile.dopeCardSettings?.also { settings ->
            settings.lengthUnit = when(unitSystem) {
                UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
                UnitSystem.METRIC   -> DopeCardSettings.LengthUnit.METERS
            }
            if(settings.velocityUnit == null) {
                settings.velocityUnit  = when (unitSystem) {
                    UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                    UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
                }
            }
            if(settings.energyUnit == null) {
                settings.energyUnit = when (unitSystem) {
                    UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                    UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
                }
            }

            if(settings.pathUnit == null) {
                settings.pathUnit = when (unitSystem) {
                    UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                    UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                }
            }

            if(settings.dropUnit == null) {
                settings.dropUnit = when (unitSystem) {
                    UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                    UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                }
            }
        } ?: DopeCardSettings(
            profileId = profile.id,
            lengthUnit = when (MeasurementUnit.getByName(profile.unitConfigurationData.unitZeroDistance)?.unitSystem) {
                // Without saved settings, a new object is built covering 25 to 200 in steps of 25,
                // with clicks for zero and wind results, and null, false, false as the last three
                // positional arguments. A null unit system reaches the else branch and gets yards,
                // matching the imperial fallback above.
                UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
                UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
                else -> DopeCardSettings.LengthUnit.YARD
            },
            startRange = 25,
            endRange = 200,
            increment = 25,
            velocityUnit = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
            },
            energyUnit   = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
            },
            pathUnit     = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
            },
            dropUnit     = when (unitSystem) {
                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
            },
            zeroAdjustUnit = DopeCardSettings.ResultUnit.CLICKS,
            windDriftUnit = DopeCardSettings.ResultUnit.CLICKS,
            null,
            false,
            false
        )

        //Limit EndRange to:
        dopeSettings!!.endRange = 100

        // The environment starts from the profile's stored conditions. Its wind is then replaced
        // by the selections, converted to miles per hour and degrees, so the engine uses the
        // screen's wind and not the saved one.
        val environmentalConditions = Environment(profile.environmentConditions)
        environmentalConditions.windSpeed = this.selectedWindSpeed!!.asMilesPerHour().toDouble()
        environmentalConditions.windAngle = this.selectedWindAngle!!.asDegree().toDouble()

        Timber.i("Calculating Reticle: $environmentalConditions, $dopeSettings, ${this.selectedZeroDistance?.value}")

        // Only style, manufacturer, weight, ballistic coefficient and muzzle velocity of the
        // bullet profile are passed to the engine.
        val ammunitionData = AmmunitionData(
            style = bulletProfile.style,
            manufacturer = bulletProfile.manufacturer,
            weight = bulletProfile.weight,
            bc = bulletProfile.ballisticCoefficient,
            mv = bulletProfile.muzzleVelocity
        )

        // A new engine is built on every call from the adjusted dope settings.
        val ballisticEngine = dopeSettings.let { BallisticEngine.build(it) }

        // The selection goes in as magnificationMin and the scope's maximum as magnificationMax.
        // For example, selecting 6 on a scope whose maximum is 24 passes 6 and 24. The selected
        // distance serves as both target and zero distance. The scope's magnification, precision
        // string and subtension list must be non-null or this throws.
        return ballisticEngine.getReticleData(
            magnificationMin         = this.selectedMagnification ?: scopeDataSelectionDeviceData.magnification!!.max,
            magnificationMax         = scopeDataSelectionDeviceData.magnification!!.max,
            environment              = environmentalConditions,
            ammunition               = ammunitionData,
            dragFunction             = when(bulletProfile.dragTable) {
                // The when has no else, so G1 and G7 are the only DragTable values; each maps to
                // the engine's drag function of the same name.
                DragTable.G1 -> DragFunction.G1
                DragTable.G7 -> DragFunction.G7
            },
            sightHeight              = profile.scopeHeightAboveBoreMeasurementUnitValue(),
            targetDistance           = this.selectedZeroDistance!!,
            zeroDistance             = this.selectedZeroDistance!!,
            scopePrecision           = ScopeData.ScopePrecision.Factory.fromDisplayString(scopeDataSelectionDeviceData.scopePrecision!!),
            scopeSubtensions         = scopeDataSelectionDeviceData.subtensions!!.toTypedArray(),
            useDensityAltitude       = rifleProfile.profile.useDensityAltitude
        )
    }

    // Runs the calculation in viewModelScope and hands the result or failure back to the caller
    suspend fun calculateReticleSubtensions(): Array<Subtension>? = suspendCoroutine { continuation ->
        val rifleProfile = state.value.rifleProfile
        // rifleProfile and scopeData are read from state before launching, so the launched block
        // uses these references even if state changes meanwhile.
        val scopeData = state.value.scopeData
        // This uses the same null check as calculateReticleSubtensionss. When any selection is
        // missing, the continuation resumes with null at once and nothing is launched.
        if (selectedMagnification != null && selectedWindAngle != null && selectedWindSpeed != null && selectedZeroDistance != null) {
            // Launching in viewModelScope ties the work to the ViewModel's lifetime rather than to
            // the caller's coroutine. The caller stays suspended until this block resumes it.
            viewModelScope.launch {
                try {
                    // From here to the engine call, the steps match calculateReticleSubtensionss:
                    // the same unit-system fallback, the same treatment of saved or default dope
                    // card settings, the same end range of 100 and the same wind override.
                    val unitSystem = MeasurementUnit.getByName(rifleProfile.profile.unitConfigurationData.unitZeroDistance)?.unitSystem ?: UnitSystem.IMPERIAL

                    val profile = rifleProfile.profile
                    val bulletProfile = rifleProfile.currentBulletProfile!!

                    val dopeSettings = rifleProfile.dopeCardSettings?.also { settings ->
                        settings.lengthUnit = when (unitSystem) {
                            UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
                            UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
                        }

                        if (settings.velocityUnit == null) {
                            settings.velocityUnit = when (unitSystem) {
                                UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                                UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
                            }
                        }

                        if (settings.energyUnit == null) {
                            settings.energyUnit = when (unitSystem) {
                                UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                                UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
                            }
                        }

                        if (settings.pathUnit == null) {
                            settings.pathUnit = when (unitSystem) {
                                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                            }
                        }

                        if (settings.dropUnit == null) {
                            settings.dropUnit = when (unitSystem) {
                                UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                                UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                            }
                        }
                    } ?: DopeCardSettings(
                        profileId = profile.id,
                        lengthUnit = when (MeasurementUnit.getByName(profile.unitConfigurationData.unitZeroDistance)?.unitSystem) {
                            UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
                            UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
                            else -> DopeCardSettings.LengthUnit.YARD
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

                    // Limit EndRange to:
                    dopeSettings!!.endRange = 100

                    val environmentalConditions = Environment(profile.environmentConditions)
                    environmentalConditions.windSpeed = selectedWindSpeed!!.asMilesPerHour().toDouble()
                    environmentalConditions.windAngle = selectedWindAngle!!.asDegree().toDouble()

                    Timber.i("Calculating Reticle: $environmentalConditions, $dopeSettings, ${selectedZeroDistance?.value}")

                    val ammunitionData = AmmunitionData(
                        style = bulletProfile.style,
                        manufacturer = bulletProfile.manufacturer,
                        weight = bulletProfile.weight,
                        bc = bulletProfile.ballisticCoefficient,
                        mv = bulletProfile.muzzleVelocity
                    )

                    val ballisticEngine = dopeSettings.let { BallisticEngine.build(it) }

                    // The engine arguments are the same as in calculateReticleSubtensionss,
                    // including the selected distance as both target and zero distance.
                    val subtensions = ballisticEngine.getReticleData(
                        magnificationMin = selectedMagnification ?: scopeData.magnification!!.max,
                        magnificationMax = scopeData.magnification!!.max,
                        environment = environmentalConditions,
                        ammunition = ammunitionData,
                        dragFunction = when (bulletProfile.dragTable) {
                            DragTable.G1 -> DragFunction.G1
                            DragTable.G7 -> DragFunction.G7
                        },
                        sightHeight = profile.scopeHeightAboveBoreMeasurementUnitValue(),
                        targetDistance = selectedZeroDistance!!,
                        zeroDistance = selectedZeroDistance!!,
                        scopePrecision = ScopeData.ScopePrecision.Factory.fromDisplayString(scopeData.scopePrecision!!),
                        scopeSubtensions = scopeData.subtensions!!.toTypedArray(),
                        useDensityAltitude = rifleProfile.profile.useDensityAltitude
                    )
                    // The success path resumes the continuation once. Resuming the same
                    // continuation a second time would throw IllegalStateException.
                    continuation.resume(subtensions)
                } catch (e: IllegalArgumentException) {
                    // Both catch branches hand the exception to the caller, so it is rethrown from
                    // the suspended call. The IllegalArgumentException branch behaves like the
                    // general one.
                    continuation.resumeWithException(e)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        } else {
            continuation.resume(null)
        }
    }

    /**
     * Returns immediately; the write and save run later in viewModelScope.
     */
    fun saveWindageInfo() {
        viewModelScope.launch {
            val profile = state.value.rifleProfile.profile
            // The wind is written into the profile object held by state, so the in-memory profile
            // has the new values even if the save fails. Missing selections fall back to 10 mph
            // and 90 degrees, because the stored values are taken in miles per hour and degrees.
            profile.environmentConditions.windSpeed = this@ReticleAnalysisViewModel.selectedWindSpeed?.asMilesPerHour() ?: BigDecimal(10)
            profile.environmentConditions.windAngle = this@ReticleAnalysisViewModel.selectedWindAngle?.asDegree() ?: BigDecimal(90)
            try {
                // Repository failures are only logged and are not reported back to the screen.
                profileRepository.saveProfile(profile)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
