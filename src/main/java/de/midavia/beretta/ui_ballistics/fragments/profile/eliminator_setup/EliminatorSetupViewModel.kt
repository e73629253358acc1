/*
 * Builds the eliminator setup state from a rifle profile and scope data passed through the
 * saved-state handle. On creation it tries one eliminator calculation from the profile's engine
 * data, then either stores the result in the state flow or emits an error event. A separate
 * suspending call computes a table of results across altitudes; it reads the current state but
 * never writes to it.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup

import androidx.lifecycle.SavedStateHandle

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ReportError
import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.model.profile.toAmmunitionData
import de.midavia.beretta.components.extension.getBallisticEngineData

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

class EliminatorSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : GenericViewModel() {

    private val _state: MutableStateFlow<EliminatorSetupState>
    /**
     * Exposes the same flow object as _state, so collectors see the update made in init.
     */
    val state: MutableStateFlow<EliminatorSetupState> get() = _state

    init {
        // Both values must be in the saved-state handle; checkNotNull throws IllegalStateException
        // otherwise, so view model creation fails.
        val rifleProfile: RifleProfile =
            checkNotNull(savedStateHandle["rifleProfile"])
        val scopeData: ScopeData =
            checkNotNull(savedStateHandle["scopeData"])
        _state = MutableStateFlow(
            EliminatorSetupState(
                rifleProfile = rifleProfile,
                scopeData = scopeData,
            )
        )
        // When no engine data can be derived from the profile, the result stays null and no event
        // is emitted.
        _state.value.rifleProfile.getBallisticEngineData()?.let { data ->
            val eliminatorState = when (_state.value.scopeData.name) {
                "Eliminator IV" -> "EL4"
                "Eliminator III" -> "EL3"
                "Eliminator II" -> "EL2"
                "Eliminator I" -> "EL1"
                else -> null
            }
            // Only recognised scope names produce a model code; any other name leaves the result
            // null without calling the engine.
            eliminatorState?.let { state ->
                try {
                    val eliminatorData = BallisticEngine.build(data.dopeCardSettings)
                        .getEliminatorData(
                            ammunition = data.ammunition,
                            dragFunction = data.dragFunction,
                            sightHeight = data.sightHeight,
                            environment = data.environment,
                            zeroDistance = data.zeroDistance,
                            useDensityAltitude = data.useDensityAltitude,
                            eliminatorModel = state,
                            truedForEliminator = data.truedForEliminator,
                        )
                    Timber.i("Eliminator data result: $eliminatorData")
                    // copy keeps the profile and scope data, replaces only the result and
                    // publishes a new state value.
                    _state.value = _state.value.copy(eliminatorResult = eliminatorData)
                } catch (e: IllegalArgumentException) {
                    // Rejected engine input gets a dedicated event; this clause must come before
                    // the general Exception clause, which would otherwise catch it.
                    Timber.e(e)
                    emitEvent(EliminatorSetupEvent.EliminatorBallisticEngineError)
                } catch (e: Exception) {
                    Timber.e(e)
                    emitEvent(ReportError(e))
                }
            }
        }
    }

    /**
     * Returns 13 results, one per altitude from 0 to 12000 in steps of 1000, all using the same
     * engine, ammunition and environment. Inputs come straight from the rifle profile rather than
     * from the engine data used in init, and engine exceptions propagate to the caller.
     */
    suspend fun calculateEliminatorTableData(): List<EliminatorResult> {
        val rifleProfile = state.value.rifleProfile
        // The !! assertions throw NullPointerException when the profile lacks dope card settings
        // or a current bullet profile.
        val engine = BallisticEngine.build(rifleProfile.dopeCardSettings!!)
        val ammunition = rifleProfile.currentBulletProfile!!.toAmmunitionData()
        val dragFunction =
            DragFunction.fromDragTable(rifleProfile.currentBulletProfile!!.dragTable)

        val sightHeight = rifleProfile.profile.scopeHeightAboveBoreMeasurementUnitValue()

        val environmentParameters = rifleProfile.profile.environmentConditions
        // Values are converted to miles per hour, degrees, Fahrenheit and inches of mercury, then
        // passed to the engine as doubles.
        val windSpeed = environmentParameters.windSpeedMeasurementUnitValue().asMilesPerHour()
        val windAngle = environmentParameters.windAngleMeasurementUnitValue().asDegree()
        val temperature = environmentParameters.temperatureMeasurementUnitValue().asFahrenheit()
        val pressure =
            environmentParameters.barometricPressureMeasurementUnitValue().asInchOfMercury()
        val humidity = environmentParameters.relativeHumidity.toDouble()

        // Altitude here is only a starting value; each table row replaces it through copy.
        val environment = Environment(
            windSpeed = windSpeed.toDouble(),
            windAngle = windAngle.toDouble(),
            temperature = temperature.toDouble(),
            barometricPressure = pressure.toDouble(),
            relativeHumidity = humidity,
            altitude = 0.0,
        )

        val zeroDistance = rifleProfile.profile.zeroDistanceMeasurementValue()
        val useDensityAltitude = rifleProfile.profile.useDensityAltitude
        // Unlike init, this reads the name from the profile and falls back to EL3 for unrecognised
        // names, so those still yield a table.
        val eliminatorState = when (rifleProfile.profile.scopeName) {
            "Eliminator IV" -> "EL4"
            "Eliminator III" -> "EL3"
            "Eliminator II" -> "EL2"
            "Eliminator I" -> "EL1"
            else -> "EL3"
        }

        // One table row per altitude
        val altitudes = listOf(
            0, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000, 11000, 12000
        )
        // For example, the sixth row uses altitude 5000.0; truedForEliminator is false for every
        // row, whereas init passes the engine data's value.
        return altitudes.map { altitude ->
            engine.getEliminatorData(
                ammunition = ammunition,
                dragFunction = dragFunction,
                sightHeight = sightHeight,
                environment = environment.copy(altitude = altitude.toDouble()),
                zeroDistance = zeroDistance,
                useDensityAltitude = useDensityAltitude,
                eliminatorModel = eliminatorState,
                truedForEliminator = false,
            )
        }
    }

}
