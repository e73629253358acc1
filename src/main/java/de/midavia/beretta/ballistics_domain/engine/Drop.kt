package de.midavia.beretta.ballistics_domain.engine

import android.os.Parcelable

import de.midavia.beretta.shared.units.MeasurementUnit

import kotlinx.parcelize.Parcelize

@Parcelize
data class Drop(
    // Actual distance at which to impact
    var distance: MeasurementUnit.Distance.Value,
    // Calculated drop
    var calculatedDrop: MeasurementUnit.Distance.Value,
    // Additional drop difference to be applied
    var difference: MeasurementUnit.Distance.Value,
    // Impact position high or low
    var impactPosition: ImpactPosition = ImpactPosition.LOW
): Parcelable {

    @Parcelize
    enum class ImpactPosition: Parcelable
    {
        HIGH,
        LOW
    };

    /**
     * Both parts are converted to inches before adding, so mixed units sum correctly. For example,
     * 10 in calculated plus 0.5 in difference gives 10.5 in.
     */
    val actualDrop: MeasurementUnit.Distance.Value
        get() = MeasurementUnit.Distance.Value(
            calculatedDrop.asInch() + difference.asInch(),
            MeasurementUnit.Distance.Inch
        )
}
