/*
 * Pairs a location fix with the flags of the request that produced it.
 */
package de.midavia.beretta.shared.peripheral

import android.location.Location

class LocationUpdate(
    val location: Location,
    val withAltitude: Boolean,
    val onlyWindInfo: Boolean,
    val onlyAltitude: Boolean
)
