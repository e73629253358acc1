/*
 * Supplies, each time it is invoked, a kotlinx SealedClassSerializer for ButtonHandler, so that
 * every subclass listed here can be encoded and decoded polymorphically under the ButtonHandler
 * serial name. Because the object implements Function0, it can be passed wherever a no-argument
 * factory returning KSerializer<Any> is expected.
 */
package de.midavia.beretta.shared.ifs.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every ButtonHandler subtype
@OptIn(InternalSerializationApi::class)
internal object ButtonHandlerFactoryCachedSerializerDelegate : Function0<KSerializer<Any>> {
    /**
     * The subclass array and the serializer array are matched by position, so a subtype is
     * serialized with the serializer at the same index. Adding a subtype needs an entry in both
     * arrays at the same place. The result is cast unchecked to KSerializer<Any> because the
     * serializer is typed for ButtonHandler.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> =
        SealedClassSerializer(
            "de.midavia.beretta.shared.ifs.domain.ButtonHandler",
            ButtonHandler::class,
            arrayOf(
                ButtonHandler.None::class,
                ButtonHandler.WindSpeedIncrease::class,
                ButtonHandler.WindSpeedDecrease::class,
                ButtonHandler.WindDirectionStepCounterClockwise::class,
                ButtonHandler.WindDirectionStepClockwise::class,
                ButtonHandler.WindChangeMode::class,
                ButtonHandler.WindRequestData::class,
                ButtonHandler.TargetSizeIncrease::class,
                ButtonHandler.TargetSizeDecrease::class,
                ButtonHandler.UnknownButtonHandler::class
            ),
            arrayOf(
                ButtonHandler.None.serializer(),
                ButtonHandler.WindSpeedIncrease.serializer(),
                ButtonHandler.WindSpeedDecrease.serializer(),
                ButtonHandler.WindDirectionStepCounterClockwise.serializer(),
                ButtonHandler.WindDirectionStepClockwise.serializer(),
                ButtonHandler.WindChangeMode.serializer(),
                ButtonHandler.WindRequestData.serializer(),
                ButtonHandler.TargetSizeIncrease.serializer(),
                ButtonHandler.TargetSizeDecrease.serializer(),
                ButtonHandler.UnknownButtonHandler.serializer()
            )
        ) as KSerializer<Any>
}
