/*
 * Describes one reticle analysis row for the generic list adapter. It carries the scope data,
 * subtension marks, windage flag, distance unit, renderer and optional eliminator result, which
 * the view holder hands to the renderer. areItemsTheSame pairs rows by key alone, while
 * areContentsTheSame also compares the drawn fields. The item can be written to a Parcel and
 * rebuilt from one, and write and read must keep the same field order.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import android.os.Parcel
import android.os.Parcelable
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.shared.units.MeasurementUnit
import timber.log.Timber

class ReticleAnalysisItem(
    override val key: String,
    val scopeData : ScopeData,
    var subtensions: Array<Subtension>?,
    var windageVisible : Boolean,
    var displayUnit : MeasurementUnit.Distance?,
    val reticleRenderer : ReticleRenderer,
    val eliminatorResult: EliminatorResult? = null,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null
) : GenericItem, Parcelable {

    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(8, 0, 8, 0)

    /**
     * A new ReticleAnalysisViewType is built on every read, and its init block registers it with
     * ViewResolver under the layout id, so each read also renews that registration.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = ReticleAnalysisViewType() as GenericItemType<GenericItem>

    override fun areItemsTheSame(other: Any): Boolean {
        if(other !is ReticleAnalysisItem){
            return false
        }
        // Two items with the same key count as the same row even when all their other data
        // differs.
        return key == other.key
    }

    override fun areContentsTheSame(other: Any): Boolean {
        if(other !is ReticleAnalysisItem){
            return false
        }
        // The renderer, hidden flag and context menu fields are left out, so a change to only
        // those counts as equal content. contentEquals compares subtensions element by element,
        // and two null arrays are equal.
        val equals = key == other.key &&
                scopeData == other.scopeData &&
                subtensions.contentEquals(other.subtensions) &&
                windageVisible == other.windageVisible &&
                displayUnit == other.displayUnit &&
                eliminatorResult == other.eliminatorResult

        Timber.i("Test eliminator: $eliminatorResult other: ${other.eliminatorResult}")
        Timber.i("equals: $equals")

        return equals
    }

    override fun describeContents() = 0

    /**
     * The Parcel stores no field names, so this write order must match the argument order in
     * Creator.createFromParcel. A field added or moved on only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeParcelable(scopeData, flags)

        // 0 marks a missing array, 1 is followed by the size and the elements
        val size = subtensions?.size
        if(size == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size)
            // Each element is written as its own Parcelable, so a 3-element array writes 1, then
            // 3, then three parcelables.
            subtensions!!.forEach { subtension ->
                dest.writeParcelable(subtension, flags)
            }
        }
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        dest.writeInt(if(windageVisible) 1 else 0)
        dest.writeParcelable(displayUnit, flags)
        dest.writeValue(reticleRenderer)
        dest.writeParcelable(eliminatorResult, flags)
        dest.writeInt(if(hidden) 1 else 0)
        dest.writeInt(if(hasContextMenu) 1 else 0)
        dest.writeParcelable(contextMenu, flags)
    }

    class Creator : Parcelable.Creator<ReticleAnalysisItem> {
        /**
         * Kotlin evaluates these arguments left to right, which lets each read take the next value
         * in the order writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel) = ReticleAnalysisItem(
            parcel.readString()!!,
            parcel.readParcelable(ReticleAnalysisItem::class.java.classLoader)!!,
            if(parcel.readInt() == 0) null else Array(parcel.readInt()) {
                // The size int is read before any element, and this initializer runs once per
                // index from 0 upward, so elements come back in their written order.
                parcel.readParcelable<Subtension>(ReticleAnalysisItem::class.java.classLoader)!!
            },
            parcel.readInt() != 0,
            parcel.readParcelable(ReticleAnalysisItem::class.java.classLoader),
            parcel.readValue(ReticleAnalysisItem::class.java.classLoader) as ReticleRenderer,
            parcel.readParcelable(ReticleAnalysisItem::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readParcelable(ReticleAnalysisItem::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<ReticleAnalysisItem>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReticleAnalysisItem> = Creator()
    }

}
