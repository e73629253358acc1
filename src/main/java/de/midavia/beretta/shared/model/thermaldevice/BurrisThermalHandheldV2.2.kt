package de.midavia.beretta.shared.model.thermaldevice

/**
 * Ties go to even: 2.5.round(0) is 2.0. Negative decimals act as 0.
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return kotlin.math.round(this * multiplier) / multiplier
}
