/*
 * Supplies a polymorphic serializer for the sealed HandheldDevice hierarchy, pairing each of its
 * five listed subclasses with that subclass's generated serializer; each invoke builds a new
 * instance.
 */
package de.midavia.devices.domain.thermal

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in is needed because SealedClassSerializer is internal API.
 */
@OptIn(InternalSerializationApi::class)
internal object HandheldDeviceSerializerDelegate : () -> KSerializer<HandheldDevice> {
    /**
     * Both arrays are matched by index, so a new subclass must go at the same position in each.
     */
    override fun invoke() = SealedClassSerializer(
        serialName = "de.midavia.devices.domain.thermal.HandheldDevice",
        baseClass = HandheldDevice::class,
        subclasses = arrayOf(
            HandheldDevice.NighthunterH35::class,
            HandheldDevice.BurrisThermalH35::class,
            HandheldDevice.BurrisThermalH50::class,
            HandheldDevice.BurrisThermalV2::class,
            HandheldDevice.UnknownDevice::class,
        ),
        subclassSerializers = arrayOf(
            HandheldDevice.NighthunterH35.serializer(),
            HandheldDevice.BurrisThermalH35.serializer(),
            HandheldDevice.BurrisThermalH50.serializer(),
            HandheldDevice.BurrisThermalV2.serializer(),
            HandheldDevice.UnknownDevice.serializer(),
        )
    )
}
