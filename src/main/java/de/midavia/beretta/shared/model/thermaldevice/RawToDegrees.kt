package de.midavia.beretta.shared.model.thermaldevice

internal object RawToDegrees : (Short) -> Double {
    // Raw device value is offset by 2 and given in tenths
    override fun invoke(raw: Short): Double {
        // Raw 248 gives (248 + 2) / 10.0 = 25.0 degrees.
        return (raw + 2) / 10.0
    }
}
