/*
 * Supplies a kotlinx serializer for the GuiScreen sealed hierarchy and builds a new
 * SealedClassSerializer on each invoke. The subclasses and subclassSerializers arrays are paired
 * by position, so a new screen must be added to both at the same index.
 */
package de.midavia.beretta.shared.ifs.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Builds the polymorphic serializer over all [GuiScreen] subclasses.
 */
@OptIn(InternalSerializationApi::class)
internal object GuiScreenCachedSerializerDelegate : () -> KSerializer<Any> {
    /**
     * The unchecked cast widens the GuiScreen serializer to KSerializer<Any> so it matches the
     * function type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
        serialName = "de.midavia.beretta.shared.ifs.domain.GuiScreen",
        baseClass  = GuiScreen::class,
        subclasses = arrayOf(
            GuiScreen.None::class,
            GuiScreen.Ballistics::class,
            GuiScreen.Cartridges::class,
            GuiScreen.Menu::class,
            GuiScreen.SetupBallistics::class
        ),
        subclassSerializers = arrayOf(
            GuiScreen.None.serializer(),
            GuiScreen.Ballistics.serializer(),
            GuiScreen.Cartridges.serializer(),
            GuiScreen.Menu.serializer(),
            GuiScreen.SetupBallistics.serializer()
        )
    ) as KSerializer<Any>
}
