/*
 * Holds a GUI controller's screen width and height plus the button handlers and widgets it
 * supports, and can travel either through kotlinx serialization or as an Android Parcelable.
 * writeToParcel flattens it as two ints, then a count followed by each button handler, then a
 * count followed by each widget. Creator.createFromParcel reads back that exact sequence, so the
 * two must always change together.
 */
package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The Gui Feature description is a class that enumerates all features, the Gui controller provides
 */
@Serializable
data class GuiFeatureDescription(
    val screenWidth: Int,
    val screenHeight: Int,
    val supportedButtonHandler: List<ButtonHandler>,
    val supportedGuiWidgets: List<GuiWidget>
) : Parcelable {
    /**
     * Returns zero because no special contents, such as file descriptors, are declared.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(screenWidth)
        out.writeInt(screenHeight)
        // Each list is preceded by its size so the reader knows how many parcelables to read
        // before the next field starts.
        out.writeInt(supportedButtonHandler.size)
        supportedButtonHandler.forEach {
            out.writeParcelable(it, flags)
        }

        out.writeInt(supportedGuiWidgets.size)
        supportedGuiWidgets.forEach {
            out.writeParcelable(it, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuiFeatureDescription> = Creator()
    }

    class Creator : Parcelable.Creator<GuiFeatureDescription> {
        override fun createFromParcel(parcel: Parcel): GuiFeatureDescription {
            val width = parcel.readInt()
            val height = parcel.readInt()

            val supportedButtonHandlerSize = parcel.readInt()
            val supportedButtonHandler =
                ArrayList<ButtonHandler>(supportedButtonHandlerSize).apply {
                    repeat(supportedButtonHandlerSize) {
                        // A null element in the parcel makes !! throw a NullPointerException here,
                        // and the same holds for the widget list below.
                        this.add(
                            parcel.readParcelable(GuiFeatureDescription::class.java.classLoader)!!
                        )
                    }
                }

            val supportedGuiWidgetsSize = parcel.readInt()
            val supportedGuiWidgets =
                ArrayList<GuiWidget>(supportedGuiWidgetsSize).apply {
                    repeat(supportedGuiWidgetsSize) {
                        this.add(
                            parcel.readParcelable(GuiFeatureDescription::class.java.classLoader)!!
                        )
                    }
                }

            return GuiFeatureDescription(width, height, supportedButtonHandler, supportedGuiWidgets)
        }

        override fun newArray(size: Int): Array<GuiFeatureDescription?> {
            return arrayOfNulls(size)
        }

    }
}
