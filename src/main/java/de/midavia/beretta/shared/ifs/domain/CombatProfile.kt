/*
 * Holds one profile: six GUI screen slots keyed 0 to 5, with GuiScreen.None marking an empty slot,
 * plus an activated BLE device and the upload, download and local-change dates. modifyScreen and
 * changeOrderOfScreens rewrite the map so the non-empty screens sit in consecutive slots from 0,
 * and each screen's screenIndex is set to the slot it lands in. Parcelable support writes the
 * fields in a fixed order, and Creator reads them back in that same order.
 */
package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.shared.model.DomainError
import de.midavia.beretta.shared.model.IFSDevice
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * By default every slot holds GuiScreen.None, so each of the six keys exists before any screen is
 * set.
 */
@Serializable
data class CombatProfile(
    var profileIndex: Int? = null,
    var enabled: Boolean = true,
    var profileName: String = "",
    private val screens: MutableMap<Int, GuiScreen> = mutableMapOf(
        0 to GuiScreen.None(),
        1 to GuiScreen.None(),
        2 to GuiScreen.None(),
        3 to GuiScreen.None(),
        4 to GuiScreen.None(),
        5 to GuiScreen.None()
    ),
    var activatedBLEDeviceID: ByteArray? = null,
    var activatedBLEDeviceName: String? = null,
    @Serializable(with = IFSDevice.DateSerializer::class)
    override var lastUpload: Date? = null,
    @Serializable(with = IFSDevice.DateSerializer::class)
    override var lastDownload: Date? = null,
    @Serializable(with = IFSDevice.DateSerializer::class)
    override var lastLocalChange: Date? = null
) : IfsUploadData, Parcelable {

    /**
     * The list follows the map's iteration order, and a map built by mutableMapOf or LinkedHashMap
     * keeps its keys in insertion order.
     */
    fun retrieveScreens(): List<GuiScreen> {
        return this.screens.values.toList()
    }

    @Throws(ScreenIndexOutOfRange::class)
    fun modifyScreen(index: Int, screen: GuiScreen) {
        // Only indices 0 through 5 are accepted.
        if(index < 0 || index >=MAX_SCREENS) throw ScreenIndexOutOfRange(index)
        screen.screenIndex = index
        val oldScreen = this.screens[index]!!
        this.screens[index] = screen

        // For example, with slots [A, B, C, None, None, None], calling modifyScreen(0, None)
        // leaves [B, C] here, so the slots become [B, C, None, None, None, None], with
        // B.screenIndex = 0 and C.screenIndex = 1.
        val filledScreens = this.screens.values.toList().filter { it !is GuiScreen.None }

        // Every slot is cleared before the non-empty screens are written back from position 0,
        // so no screen stays behind in its old slot.
        for (key in this.screens.keys) this.screens[key] = GuiScreen.None()
        // Move the non-empty screens to the front, keeping their order
        filledScreens.forEachIndexed { index, o ->
            o.screenIndex = index
            this.screens[index] = o
        }
    }

    /**
     * Swaps the screens at two positions of the filled list by swapping their screenIndex values
     * and sorting. For example, with filled screens [A, B, C], changeOrderOfScreens(0, 2) sets A
     * to 2 and C to 0, and writes [C, B, A] to slots 0 to 2. fromIndex must be a valid position in
     * the filled list, or the list access throws.
     */
    fun changeOrderOfScreens(fromIndex: Int, toIndex: Int) {
        val filledScreens = this.screens.values.toList().filter { it !is GuiScreen.None }

        if(toIndex <= MAX_SCREENS && toIndex >= 0 ) {
            // A toIndex that is not below the number of filled screens leaves the profile
            // unchanged.
            if(toIndex < filledScreens.size) {
                filledScreens[fromIndex].screenIndex = toIndex
                filledScreens[toIndex].screenIndex = fromIndex

                val sortedScreens = filledScreens.sortedBy { it.screenIndex }
                // Only slots below the filled count are rewritten, so the empty slots after them
                // stay as they are.
                for(key in this.screens.keys) {
                    if(key < sortedScreens.size) this.screens[key] = sortedScreens[key]
                }
            }
        }
    }

    companion object {

        const val MAX_SCREENS = 6

        @JvmField
        val CREATOR: Parcelable.Creator<CombatProfile> = Creator()

        /**
         * Slots 0 and 1 get Ballistics screens, slot 2 Cartridges and slot 3 Menu, and the last
         * two slots stay empty. Index 2 gives the name "Profile 3", and a null index gives
         * "Profile".
         */
        fun withDefault(index: Int?) = CombatProfile(
            profileIndex = index,
            screens = mutableMapOf(
                Pair(0, GuiScreen.Ballistics.Factory.withDefaults(index, 0)),
                Pair(1, GuiScreen.Ballistics.Factory.withDefaults(index, 1)),
                Pair(2, GuiScreen.Cartridges().apply {
                    this.profileIndex = index
                    this.screenIndex = 2
                }),
                Pair(3, GuiScreen.Menu().apply {
                    this.profileIndex = index
                    this.screenIndex = 3
                }),
                Pair(4, GuiScreen.None()),
                Pair(5, GuiScreen.None()),
            ),
            profileName = "Profile${if(index != null) " ${index.plus(1)}" else "" }"
        )

        class ScreenIndexOutOfRange(index: Int) : DomainError("Index $index out of range: 0..$MAX_SCREENS")

        class ScreenTypeAlreadyAdded(screen: GuiScreen) : DomainError(
            "Screen Type (${screen.screenType}) already in screens, cannot be added twice."
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag int comes first, 0 for null, or 1 followed by the value, because Creator reads
        // that same flag to decide whether a value follows.
        val profileIndex = this.profileIndex
        if (profileIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(profileIndex)
        }
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(profileName)

        // The map goes out as a count followed by key and screen pairs, so that Creator can
        // rebuild it with the same keys.
        parcel.writeInt(screens.size)
        screens.forEach { (key, value) ->
            parcel.writeInt(key)
            parcel.writeParcelable(value, flags)
        }

        // A null array is written as a length of -1, and createByteArray turns that back into
        // null.
        parcel.writeByteArray(activatedBLEDeviceID)
        parcel.writeString(activatedBLEDeviceName)

        parcel.writeSerializable(lastUpload)
        parcel.writeSerializable(lastDownload)
        parcel.writeSerializable(lastLocalChange)
    }

    class Creator : Parcelable.Creator<CombatProfile> {

        /**
         * Reads happen in exactly the order writeToParcel writes, so a field added to one side
         * must be added to the other at the same position.
         */
        override fun createFromParcel(parcel: Parcel) = CombatProfile(
            profileIndex = if (parcel.readInt() != 0) parcel.readInt() else null,
            enabled = parcel.readInt() != 0,
            profileName = parcel.readString()!!,

            screens = {
                val size = parcel.readInt()

                val screensMap = LinkedHashMap<Int, GuiScreen?>(size)
                repeat(size) {
                    // The class loader of CombatProfile is used to find the GuiScreen subclasses,
                    // and the LinkedHashMap keeps the keys in the order they were written.
                    screensMap[parcel.readInt()] = parcel.readParcelable<GuiScreen>(CombatProfile::class.java.classLoader)
                }

                @Suppress("UNCHECKED_CAST")
                (screensMap as MutableMap<Int, GuiScreen>)
            }(),

            activatedBLEDeviceID = parcel.createByteArray(),
            activatedBLEDeviceName = parcel.readString(),

            lastUpload = parcel.readSerializable() as Date?,
            lastDownload = parcel.readSerializable() as Date?,
            lastLocalChange = parcel.readSerializable() as Date?,
        )

        override fun newArray(size: Int): Array<CombatProfile?> {
            return arrayOfNulls(size)
        }
    }
}
