/*
 * Models which action a button triggers, as a sealed family of handlers that each carry a numeric
 * type code and an optional IfsButton. Factory.build turns any Int code into a handler and falls
 * back to UnknownButtonHandler for codes it does not know. Each subclass implements Parcelable by
 * hand with the same layout: a presence int of 0 or 1, then the button's enum name when present.
 * UnknownButtonHandler writes its type code in front of that. For kotlinx serialization the type
 * code is named buttonHandlerType.
 */
package de.midavia.beretta.shared.ifs.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass passes a fixed type except UnknownButtonHandler, which passes whatever code it was
 * given. button is set once from the subclass constructor argument, and the data subclasses also
 * keep their own ifsButton var. Parceling writes ifsButton, so assigning button later does not
 * change what goes into a parcel.
 */
@Serializable
sealed class ButtonHandler(
    @SerialName("buttonHandlerType") val type: Int,
    var button: IfsButton?
) : Parcelable {
    
    /**
     * Singleton for code 0 with no button; build(0) returns this same instance every time, so it
     * can be compared by identity.
     */
    @Serializable
    object None : ButtonHandler(0, null) {
        override fun describeContents(): Int = 0
        /**
         * Writes one int that carries no data. createFromParcel reads and drops exactly that int,
         * so anything written after this handler in the same parcel is read from the right
         * position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
        
        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                return None
            }
            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }
    }
    
    /**
     * Code 1, defaulting to UP, so build(1) returns WindSpeedIncrease(UP). The generated equals
     * compares only ifsButton and the class, so handlers of different subclasses never match.
     */
    @Serializable
    data class WindSpeedIncrease(
        var ifsButton: IfsButton? = IfsButton.UP
    ) : ButtonHandler(1, ifsButton) {
        override fun describeContents(): Int = 0
        /**
         * Writes int 0 when there is no button, otherwise int 1 followed by the constant's name,
         * so UP is written as 1 then "UP".
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ifsButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WindSpeedIncrease> {
                // Reads the flag first and only then the name, mirroring writeToParcel. A name
                // that is not an IfsButton constant makes valueOf throw IllegalArgumentException,
                // and a null string fails the !! with a NullPointerException.
                override fun createFromParcel(parcel: Parcel): WindSpeedIncrease {
                    return WindSpeedIncrease(
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<WindSpeedIncrease?> = arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Code 2, defaulting to DOWN and parceled the same way as WindSpeedIncrease.
     */
    @Serializable
    data class WindSpeedDecrease(
        var ifsButton: IfsButton? = IfsButton.DOWN
    ) : ButtonHandler(2, ifsButton) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ifsButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WindSpeedDecrease> {
                override fun createFromParcel(parcel: Parcel): WindSpeedDecrease {
                    return WindSpeedDecrease(
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<WindSpeedDecrease?> = arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Code 3, defaulting to LEFT. WindRequestData also defaults to LEFT, so the default button
     * alone does not identify the handler.
     */
    @Serializable
    data class WindDirectionStepCounterClockwise(
        var ifsButton: IfsButton? = IfsButton.LEFT
    ) : ButtonHandler(3, ifsButton) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ifsButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WindDirectionStepCounterClockwise> {
                override fun createFromParcel(parcel: Parcel): WindDirectionStepCounterClockwise {
                    return WindDirectionStepCounterClockwise(
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<WindDirectionStepCounterClockwise?> = arrayOfNulls(size)
            }
        }
    }
    
    @Serializable
    data class WindDirectionStepClockwise(
        var ifsButton: IfsButton? = IfsButton.RIGHT
    ) : ButtonHandler(4, ifsButton) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ifsButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WindDirectionStepClockwise> {
                override fun createFromParcel(parcel: Parcel): WindDirectionStepClockwise {
                    return WindDirectionStepClockwise(
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<WindDirectionStepClockwise?> = arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Code 5, defaulting to DOWN like WindSpeedDecrease and TargetSizeDecrease.
     */
    @Serializable
    data class WindChangeMode(
        var ifsButton: IfsButton? = IfsButton.DOWN
    ) : ButtonHandler(5, ifsButton) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ifsButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WindChangeMode> {
                override fun createFromParcel(parcel: Parcel): WindChangeMode {
                    return WindChangeMode(
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<WindChangeMode?> = arrayOfNulls(size)
            }
        }
    }
    
    @Serializable
    data class WindRequestData(
        var ifsButton: IfsButton? = IfsButton.LEFT
    ) : ButtonHandler(6, ifsButton) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ifsButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WindRequestData> {
                override fun createFromParcel(parcel: Parcel): WindRequestData {
                    return WindRequestData(
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<WindRequestData?> = arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Code 7, defaulting to UP. This and TargetSizeDecrease (code 8, DOWN) are the highest codes
     * build maps to a named subclass.
     */
    @Serializable
    data class TargetSizeIncrease(
        var ifsButton: IfsButton? = IfsButton.UP
    ) : ButtonHandler(7, ifsButton) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ifsButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TargetSizeIncrease> {
                override fun createFromParcel(parcel: Parcel): TargetSizeIncrease {
                    return TargetSizeIncrease(
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<TargetSizeIncrease?> = arrayOfNulls(size)
            }
        }
    }
    
    @Serializable
    data class TargetSizeDecrease(
        var ifsButton: IfsButton? = IfsButton.DOWN
    ) : ButtonHandler(8, ifsButton) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            ifsButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TargetSizeDecrease> {
                override fun createFromParcel(parcel: Parcel): TargetSizeDecrease {
                    return TargetSizeDecrease(
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<TargetSizeDecrease?> = arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Holds a code that has no named subclass, so the number survives a round trip instead of
     * being dropped. build creates it with a null button; build(9), for example, gives
     * UnknownButtonHandler(9, null).
     */
    @Serializable
    data class UnknownButtonHandler(
        val btnHandlerType: Int,
        val referenceButton: IfsButton?
    ) : ButtonHandler(btnHandlerType, referenceButton) {
        override fun describeContents(): Int = 0
        /**
         * Unlike the other subclasses, the code must be written too, because the class alone does
         * not say which number it stands for. For (9, null) the parcel holds 9 then 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(btnHandlerType)
            referenceButton.let {
                if (it == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.name)
                }
            }
        }
        
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UnknownButtonHandler> {
                // Kotlin evaluates arguments in order, so the first readInt takes the code and the
                // second the presence flag, matching writeToParcel.
                override fun createFromParcel(parcel: Parcel): UnknownButtonHandler {
                    return UnknownButtonHandler(
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else IfsButton.valueOf(parcel.readString()!!)
                    )
                }
                override fun newArray(size: Int): Array<UnknownButtonHandler?> = arrayOfNulls(size)
            }
        }
    }
    
    /**
     * Named companion, so callers can use either ButtonHandler.build(n) or
     * ButtonHandler.Factory.build(n).
     */
    companion object Factory {
        /**
         * Every Int gives a result. 0 returns the shared None, and 1 to 8 return a new handler
         * with that subclass's default button. Any other value, negative ones included, yields
         * UnknownButtonHandler with the code and no button.
         */
        fun build(type: Int): ButtonHandler {
            return when (type) {
                0 -> None
                1 -> WindSpeedIncrease()
                2 -> WindSpeedDecrease()
                3 -> WindDirectionStepCounterClockwise()
                4 -> WindDirectionStepClockwise()
                5 -> WindChangeMode()
                6 -> WindRequestData()
                7 -> TargetSizeIncrease()
                8 -> TargetSizeDecrease()
                else -> UnknownButtonHandler(type, null)
            }
        }
    }
}
