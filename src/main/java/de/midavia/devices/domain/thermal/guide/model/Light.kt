package de.midavia.devices.domain.thermal.guide.model

/**
 * State of the work (power) and charge indicator LEDs. brightness is the work indicator's
 * brightness 1..10 on devices that support it, null otherwise.
 */
data class Light(
    var work: Boolean,
    var charge: Boolean,
    var brightness: Int? = null,
)
