/*
 * Holds a thermal device's image and stream settings and moves them between Android components as
 * a Parcelable, and through kotlinx serialization. A secondary constructor fills the fields from a
 * 90-byte packet in a ByteBuffer, choosing the expected header by device type; any field the
 * packet doesn't set keeps its primary-constructor default. writeToParcel and
 * Creator.createFromParcel must keep the same field order and widths, because Parcel values are
 * read back purely by position. All fields are mutable vars, so an instance can be changed in
 * place after it is built.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice.Palette
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice.Palette.WHITE_HOT
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice.Scene
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable
data class StreamParameters(
    var palette: Palette = WHITE_HOT,
    var hotSpotTracking: Boolean = false,
    var model: Byte = 0,
    var useLowTemperatureCurve: Boolean = false,
    var enhance: Boolean = false,
    var scene: Scene = Scene.DEFAULT,
    var brightness: Short = 5,
    var contrast: Short = 5,
    var version: Short = 0,
    var frameRate: Short = 0,
    var imageSizeWidth: Short = 0,
    var imageSizeHeight: Short = 0,
    var lens: Short = 0,
    var magnification: Short = 0,
    var compensation: Short = 0,
    var pixelSize: Short = 0,
    var pip: Short = 0,
    var redHotGrade1: Short = 0,
    var redHotGrade2: Short = 0,
    var redHotGrade3: Short = 0,
    var rangeFinderDistance: Short = 0,
    var rangeFinderCursorX: Short = 0,
    var rangeFinderCursorY: Short = 0,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamParameters> = Creator()
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the contract with Creator.createFromParcel; inserting, removing
     * or reordering a write on one side without the other shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Palette is stored by constant name, so Palette.valueOf on read needs a constant with
        // exactly that name and throws otherwise.
        writeString(palette.name)
        // Booleans go out as 1 or 0 ints and are read back as true for any nonzero value.
        writeInt(if (hotSpotTracking) 1 else 0)
        writeByte(model)
        writeInt(if (useLowTemperatureCurve) 1 else 0)
        writeInt(if (enhance) 1 else 0)
        // Scene writes itself, and Scene.CREATOR must read back the same number of bytes, or
        // brightness and every field after it are misread.
        scene.writeToParcel(parcel, flags)
        // Shorts are widened to Int for the parcel; the reader's toShort narrows them back without
        // loss because each value started as a Short.
        writeInt(brightness.toInt())
        writeInt(contrast.toInt())
        writeInt(version.toInt())
        writeInt(frameRate.toInt())
        writeInt(imageSizeWidth.toInt())
        writeInt(imageSizeHeight.toInt())
        writeInt(lens.toInt())
        writeInt(magnification.toInt())
        writeInt(compensation.toInt())
        writeInt(pixelSize.toInt())
        writeInt(pip.toInt())
        writeInt(redHotGrade1.toInt())
        writeInt(redHotGrade2.toInt())
        writeInt(redHotGrade3.toInt())
        writeInt(rangeFinderDistance.toInt())
        writeInt(rangeFinderCursorX.toInt())
        writeInt(rangeFinderCursorY.toInt())
    }

    class Creator : Parcelable.Creator<StreamParameters> {
        /**
         * Arguments are positional in primary-constructor order, which matches the write order
         * above.
         */
        override fun createFromParcel(parcel: Parcel) = StreamParameters(
            Palette.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readByte(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            Scene.CREATOR.createFromParcel(parcel),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort(),
            parcel.readInt().toShort()
        )

        override fun newArray(size: Int): Array<StreamParameters?> {
            return arrayOfNulls(size)
        }
    }

    // Parses a 90-byte little-endian parameter packet; unread shorts are skipped fields.
    @Throws(Exception::class)
    constructor(buffer: ByteBuffer, device: ThermalDevice) : this() {
        // Four device types expect header 0x001D55AA and all others 0x002855AA; apart from
        // logging, both branches parse the same layout.
        if (device is NighthunterH35 || device is NighthunterC35 || device is NighthunterS35 || device is BurrisV2) {
            // This sets the byte order on the caller's buffer, which stays little-endian after the
            // constructor returns.
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            // Capacity is checked, not remaining bytes; parsing reads from the buffer's current
            // position and leaves the position advanced.
            if (buffer.capacity() != 90) {
                Timber.d("Illegal buffer length: expected 90, got ${buffer.capacity()}")
                throw Exception("Illegal buffer length: expected 90, got ${buffer.capacity()}")
            }
            val header = buffer.int
            if (header != 0x001D55AA) {
                Timber.d("Illegal buffer header: expected: 0x1D55AA; got: ${Integer.toHexString(header)}")
                throw Exception("Illegal buffer header")
            }
            val paletteByte = buffer.get()
            palette = Palette.getFromByte(paletteByte)
            // Skips one byte after the palette, so hotSpotTracking is read from byte offsets 6–7.
            buffer.get()
            val hst = buffer.short
            // Only the exact value 1 gives true; a raw 2, for example, gives false.
            hotSpotTracking = hst == 1.toShort()
            model = buffer.get()
            buffer.get()
            val ltc = buffer.short
            useLowTemperatureCurve = ltc == 1.toShort()
            val enhanceValue = buffer.short
            enhance = enhanceValue == 1.toShort()
            val sceneByte = buffer.get()
            scene = Scene.getFromByte(sceneByte)
            buffer.get()
            // With the 4-byte header and the padded byte and short fields before it, brightness is
            // read from offset 16 and contrast from offset 18.
            brightness = buffer.short
            contrast = buffer.short
            buffer.short
            version = buffer.short
            frameRate = buffer.short
            imageSizeWidth = buffer.short
            imageSizeHeight = buffer.short
            lens = buffer.short
            buffer.short
            magnification = buffer.short
            compensation = buffer.short
            pixelSize = buffer.short
            pip = buffer.short
            buffer.short
            // The range finder distance sits at offset 44; the ten discarded shorts after it span
            // offsets 46–65.
            rangeFinderDistance = buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            // The three red-hot grades are read from offsets 66, 68 and 70.
            redHotGrade1 = buffer.short
            redHotGrade2 = buffer.short
            redHotGrade3 = buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            // The cursor X and Y are read from offsets 80 and 82, so parsing ends at byte 84 and
            // the final six bytes of the 90 are never read.
            rangeFinderCursorX = buffer.short
            rangeFinderCursorY = buffer.short

       } else  {
           buffer.order(ByteOrder.LITTLE_ENDIAN)
            if (buffer.capacity() != 90) {
                // Unlike the first branch, this branch throws without logging the bad length or
                // header.
                throw Exception("Illegal buffer length: expected 90, got ${buffer.capacity()}")
            }
            val header = buffer.int
            if (header != 0x002855AA) {
                throw Exception("Illegal buffer header")
            }
            val paletteByte = buffer.get()
           // Logs the raw palette byte before it is mapped to a Palette.
           Timber.i("Streamparamteters p: $paletteByte")
           palette = Palette.getFromByte(paletteByte)
            buffer.get()
            val hst = buffer.short
            hotSpotTracking = hst == 1.toShort()
            model = buffer.get()
            buffer.get()
            val ltc = buffer.short
            useLowTemperatureCurve = ltc == 1.toShort()
            val enhanceValue = buffer.short
            enhance = enhanceValue == 1.toShort()
            val sceneByte = buffer.get()
            scene = Scene.getFromByte(sceneByte)
            buffer.get()
            brightness = buffer.short
            contrast = buffer.short
            buffer.short
            version = buffer.short
            frameRate = buffer.short
            imageSizeWidth = buffer.short
            imageSizeHeight = buffer.short
            lens = buffer.short
            buffer.short
            magnification = buffer.short
            compensation = buffer.short
            pixelSize = buffer.short
            pip = buffer.short
            buffer.short
            rangeFinderDistance = buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            redHotGrade1 = buffer.short
            redHotGrade2 = buffer.short
            redHotGrade3 = buffer.short
            buffer.short
            buffer.short
            buffer.short
            buffer.short
            rangeFinderCursorX = buffer.short
            rangeFinderCursorY = buffer.short
        }
    }
}
