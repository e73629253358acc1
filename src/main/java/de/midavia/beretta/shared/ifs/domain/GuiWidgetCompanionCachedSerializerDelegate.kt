/*
 * Builds a kotlinx SealedClassSerializer for GuiWidget from two parallel arrays, one of subclass
 * KClasses and one of their serializers. The entries at each index must belong to the same
 * subclass.
 */
package de.midavia.beretta.shared.ifs.domain

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Implementing Function0 lets callers get the serializer by invoking the object. Each call builds
 * a new SealedClassSerializer.
 */
@OptIn(InternalSerializationApi::class)
internal object GuiWidgetCompanionCachedSerializerDelegate :
        Function0<KSerializer<Any>> {
    /**
     * The cast to KSerializer<Any> matches the Function0 type. A new GuiWidget subclass must be
     * added to both arrays at the same position.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): KSerializer<Any> = SealedClassSerializer("de.midavia.beretta.shared.ifs.domain.GuiWidget",
        GuiWidget::class,arrayOf(GuiWidget.TurretElevation::class, GuiWidget.TurretWindage::class,
                GuiWidget.Cartridge::class, GuiWidget.Kestrel::class, GuiWidget.Windage::class,
                GuiWidget.Range::class, GuiWidget.SpiritLevel::class,
                GuiWidget.TargetSize::class, GuiWidget.TimeOfFlight::class,
                GuiWidget.ImpactEnergy::class, GuiWidget.TurretElevationWithRange::class, GuiWidget.LRFRange::class,
                GuiWidget.ExternalRangePlain::class, GuiWidget.ExternalRangeCrosshair::class,
                GuiWidget.UnknownWidget::class),
            arrayOf(GuiWidget.TurretElevation.serializer(), GuiWidget.TurretWindage.serializer(), GuiWidget.Cartridge.serializer(), GuiWidget.Kestrel.serializer(),
            GuiWidget.Windage.serializer(), GuiWidget.Range.serializer(), GuiWidget.SpiritLevel.serializer(), GuiWidget.TargetSize.serializer(), GuiWidget.TimeOfFlight.serializer(),
            GuiWidget.ImpactEnergy.serializer(), GuiWidget.TurretElevationWithRange.serializer(), GuiWidget.LRFRange.serializer(), GuiWidget.ExternalRangePlain.serializer(), GuiWidget.ExternalRangeCrosshair.serializer(),GuiWidget.UnknownWidget.serializer())
           ) as KSerializer<Any>
}
