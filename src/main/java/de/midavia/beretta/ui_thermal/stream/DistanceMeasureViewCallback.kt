/*
 * Callback for reporting a changed distance as an integer.
 */
package de.midavia.beretta.ui_thermal.stream

interface DistanceMeasureViewCallback {
    fun distanceChanged(distance: Int)
}
