/*
 * Pairs a distance with the drop measured there, both as unit-carrying values.
 */
package de.midavia.beretta.ballistics_domain.engine

import de.midavia.beretta.shared.units.MeasurementUnit

data class TruingData(
    val dropDistance: MeasurementUnit.Distance.Value,
    val actualDrop: MeasurementUnit.Distance.Value
)
