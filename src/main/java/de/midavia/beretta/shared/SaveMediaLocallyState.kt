package de.midavia.beretta.shared

import de.midavia.beretta.shared.model.thermaldevice.ThermalFile

/**
 * Saving carries the files in progress; FinishedWithError keeps the failure cause.
 */
sealed class SaveMediaLocallyState {
    object NotActive : SaveMediaLocallyState()
    class Saving(val list: List<ThermalFile>) : SaveMediaLocallyState()
    object FinishedSuccessfully : SaveMediaLocallyState()
    class FinishedWithError(val t: Throwable) : SaveMediaLocallyState()
}
