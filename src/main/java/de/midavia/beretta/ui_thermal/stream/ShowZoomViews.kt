/*
 * Exposes the fragment's zoom-view display as a suspending extension function.
 */
package de.midavia.beretta.ui_thermal.stream

internal suspend fun ThermalStreamFragment.showZoomViews() = showZoomViewsForABit()
