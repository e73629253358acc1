/*
 * Progress indicator shown as hidden, spinning, or at a given progress.
 */
package de.midavia.beretta.shared.model

sealed class IndicatorStyle {
    object None: IndicatorStyle()
    object Indeterminate: IndicatorStyle()
    class Determinate(val progress: Float): IndicatorStyle()
}
