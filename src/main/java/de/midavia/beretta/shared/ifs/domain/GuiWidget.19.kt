package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
sealed class GuiWidget(
    private val maxWidth: Int,
    private val maxHeight: Int,
    private var position: Position? = null,
    private var anchorPosition: AnchorPosition = AnchorPosition.TOP_LEFT
) : Parcelable {

    companion object {
        // Builds the widget for the given numeric type code and attaches the supported button handlers.
        @JvmStatic
        fun build(
            type: Int,
            maxWidth: Int,
            maxHeight: Int,
            position: Position? = null,
            anchorPosition: AnchorPosition = AnchorPosition.TOP_LEFT,
            setting: Int,
            supportedBtnHandlers: List<ButtonHandler> = emptyList()
        ): GuiWidget {
            // A null position always becomes Position(0, 0), so every widget built here has a
            // non-null position even though the constructor allows null.
            val part = when (type) {
                0 -> TurretElevation(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                1 -> TurretWindage(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                2 -> Cartridge(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                // Only Kestrel, SpiritLevel and LRFRange use setting. For every other code the
                // argument is ignored. Here and for SpiritLevel it is wrapped unchanged, with no
                // range check.
                3 -> Kestrel(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition,
                    setting = ExtraSetting(setting)
                )

                4 -> Windage(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                5 -> Range(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                6 -> SpiritLevel(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition,
                    setting = ExtraSetting(setting)
                )

                7 -> TargetSize(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )


                8 -> TimeOfFlight(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                9 -> ImpactEnergy(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                10 -> TurretElevationWithRange(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                11 -> {
                    // For example, setting 0 or 16 gives ExtraSetting(10), 7 stays 7, and -3 stays
                    // -3.
                    LRFRange(
                        maxWidth = maxWidth,
                        maxHeight = maxHeight,
                        position = position ?: Position(0, 0),
                        anchorPosition = anchorPosition,
                        // Settings outside 1..15 fall back to 10; negative values are kept as given
                        setting = when {
                            setting == 0 || setting > 15 -> ExtraSetting(10)
                            else -> ExtraSetting(setting)
                        }
                    )
                }

                12 -> ExternalRangePlain(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                13 -> ExternalRangeCrosshair(
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )

                else -> UnknownWidget(
                    type = type,
                    maxWidth = maxWidth,
                    maxHeight = maxHeight,
                    position = position ?: Position(0, 0),
                    anchorPosition = anchorPosition
                )
            }

            // An empty list skips the call entirely, so the widget keeps whatever handlers it was
            // constructed with rather than having them replaced by an empty set.
            if (supportedBtnHandlers.isNotEmpty()) {
                part.setSupportedButtonHandlers(supportedBtnHandlers)
            }
            return part
        }
    }
}
