/*
 * Holds seven on-screen element settings plus a turret-elevation flag, and converts them to and
 * from a fixed little-endian binary layout. The buffer constructor reads the elements in sequence
 * and then the flag byte. toBuffer writes them back in list order, followed by the flag and
 * padding, so list order is the wire order. withDefaults builds a fresh set for one screen.
 */
package de.midavia.beretta.shared.model

import android.os.Parcelable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable
@Parcelize
data class GUIElements(
    var elements: List<GUIElement> = listOf(),
    var includeRangeInTurretElevation: Boolean = false
) : Parcelable {

    /**
     * Reads from the buffer's current position. Each of the seven entries is handed to
     * GUIElement's buffer constructor, which advances the position.
     */
    constructor(buffer: ByteBuffer) : this() {
        // Switches the caller's buffer to little-endian before any read, so multi-byte fields
        // inside each element decode correctly.
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        val guiElements = mutableListOf<GUIElement>()
        for (i in 0 until NUMBER_OF_GUI_ELEMENTS) {
            val guiElement = GUIElement(buffer)
            guiElements.add(guiElement)
        }
        this.elements = guiElements
        // Only the value 1 means true; 0 or any other byte reads as false.
        this.includeRangeInTurretElevation = buffer.get().toInt() == 1
    }

    fun toBuffer(): ByteBuffer {
        // element data, then the flag byte and three padding bytes
        val guiElementsSize = 12 * NUMBER_OF_GUI_ELEMENTS + 4
        // With seven elements this is 12 × 7 + 4 = 88 bytes, so each element's toBuffer must write
        // exactly 12 bytes for the padding to end the buffer.
        return ByteBuffer.allocate(guiElementsSize).apply {
            order(ByteOrder.LITTLE_ENDIAN)

            elements.forEach {
                it.toBuffer(this)
            }
            // Written as 0x01 or 0x00, which matches the constructor's test for 1.
            put(includeRangeInTurretElevation.toByte())
            put(0x00)
            put(0x00)
            put(0x00)
        }
    }

    fun resetToDefaults() {
        this.elements.forEach {
            // Only position changes; enabled, blinking and the flag keep their current values.
            it.position = it.type.defaultPosition
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is GUIElements) return false
        // Compares element by element through GUIElement.equals, so the same elements in a
        // different order count as unequal.
        val isEqual = Arrays.equals(elements.toTypedArray(), other.elements.toTypedArray()) &&
            includeRangeInTurretElevation == other.includeRangeInTurretElevation
        Timber.i("GuiElements equal: $isEqual")
        return isEqual
    }

    companion object {
        /**
         * Sets both how many entries the buffer constructor reads and the size toBuffer allocates.
         */
        const val NUMBER_OF_GUI_ELEMENTS = 7
        /**
         * Builds one enabled, non-blinking element per type in serialization order: turret
         * elevation, turret windage, cartridge, info, windage, range, spirit level. Each gets a
         * copy of its type's default position, so later edits leave the default untouched.
         */
        fun withDefaults(screen: GUIElement.Screen): GUIElements {

            return GUIElements(
                listOf(
                    GUIElement(
                        GUIElement.ElementType.turretElevation.defaultPosition.copy(),
                        enabled = true,
                        blinking = false,
                        secondBitFlag = false,
                        GUIElement.ElementType.turretElevation,
                        screen
                    ),
                    GUIElement(
                        GUIElement.ElementType.turretWindage.defaultPosition.copy(),
                        enabled = true,
                        blinking = false,
                        secondBitFlag = false,
                        GUIElement.ElementType.turretWindage,
                        screen
                    ),
                    GUIElement(
                        GUIElement.ElementType.cartridge.defaultPosition.copy(),
                        enabled = true,
                        blinking = false,
                        secondBitFlag = false,
                        GUIElement.ElementType.cartridge,
                        screen
                    ),
                    GUIElement(
                        GUIElement.ElementType.info.defaultPosition.copy(),
                        enabled = true,
                        blinking = false,
                        secondBitFlag = false,
                        GUIElement.ElementType.info,
                        screen
                    ),
                    GUIElement(
                        GUIElement.ElementType.windage.defaultPosition.copy(),
                        enabled = true,
                        blinking = false,
                        secondBitFlag = false,
                        GUIElement.ElementType.windage,
                        screen
                    ),
                    GUIElement(
                        GUIElement.ElementType.range.defaultPosition.copy(),
                        enabled = true,
                        blinking = false,
                        secondBitFlag = false,
                        GUIElement.ElementType.range,
                        screen
                    ),
                    GUIElement(
                        GUIElement.ElementType.spiritLevel.defaultPosition.copy(),
                        enabled = true,
                        blinking = false,
                        secondBitFlag = false,
                        GUIElement.ElementType.spiritLevel,
                        screen
                    )
                ), includeRangeInTurretElevation = false
            )
        }
    }
}
