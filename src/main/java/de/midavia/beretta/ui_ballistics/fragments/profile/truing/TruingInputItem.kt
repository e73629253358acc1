/*
 * A list row that can be stored in a Parcel and carries the truing input for one drop. It holds
 * three unit formatters, the ballistic engine data and a didChange callback that receives a Drop.
 * Rows match by key, as DropGroupInfoItem does. ballisticEngine lives outside the constructor and
 * must be assigned after the row is built.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.Drop
import de.midavia.beretta.components.extension.BallisticEngineData
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class TruingInputItem(
    override val key: String,
    val drop: Drop,
    val zeroDistanceFormatter: MeasurementUnitFormatter.Formatter,
    val dropFormatter: MeasurementUnitFormatter.Formatter,
    val impactAtFormatter: MeasurementUnitFormatter.Formatter,
    val ballisticEngineData: BallisticEngineData,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    var didChange: ((drop: Drop) -> Unit)? = null,
) : GenericItem {
    /**
     * This property is not written to the Parcel. A row restored from a Parcel starts with a null
     * engine until one is assigned again.
     */
    @IgnoredOnParcel
    var ballisticEngine: BallisticEngine? = null
    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(8, 0, 8, 0)

    override fun areItemsTheSame(other: Any): Boolean {
        if (other !is TruingInputItem) return false
        return key == other.key
    }

    /**
     * impactAtFormatter, ballisticEngineData, didChange and ballisticEngine are not compared. A
     * change in only those fields does not mark the row as changed.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        if (other !is TruingInputItem) return false
        return key == other.key && drop == other.drop && zeroDistanceFormatter == other.zeroDistanceFormatter && dropFormatter == other.dropFormatter && contextMenu == other.contextMenu && hidden == other.hidden
    }

    /**
     * Each read returns a new TruingInputItemViewType instance, cast so it can serve as the type
     * for any GenericItem.
     */
    override val viewType: GenericItemType<GenericItem> get() = TruingInputItemViewType() as GenericItemType<GenericItem>

}
