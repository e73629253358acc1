package de.midavia.beretta.shared.model.thermaldevice

/**
 * Example: raw 8 gives (8 + 2) / 10 = 1.0.
 */
internal object ThermalDeviceMagnificationFactor : (Short) -> Double {
    // Raw device value is offset by 2 and given in tenths.
    override fun invoke(magnification: Short): Double = (magnification + 2) / 10.0
}
