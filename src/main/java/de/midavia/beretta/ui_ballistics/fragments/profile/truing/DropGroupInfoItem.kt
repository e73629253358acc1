/*
 * A list row that can be stored in a Parcel. It holds one drop measurement, a title and two unit
 * formatters, and is shown through the generic item list adapter. Rows are matched by key alone,
 * and content equality decides whether a matched row must be bound again. The viewType getter
 * returns the type object that builds a DropGroupInfoItemViewHolder to render this row.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import de.midavia.beretta.ballistics_domain.engine.Drop
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.shared.units.MeasurementUnitFormatter
import kotlinx.parcelize.Parcelize

@Parcelize
class DropGroupInfoItem(
    override val key: String,
    val title: String,
    val drop: Drop,
    val zeroDistanceFormatter: MeasurementUnitFormatter.Formatter,
    val dropFormatter: MeasurementUnitFormatter.Formatter,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    var onClick: (() -> Unit)? = null
) : GenericItem {
    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(4, 0, 4, 0)

    override fun areItemsTheSame(other: Any): Boolean {
        if (other !is DropGroupInfoItem) return false
        return key == other.key
    }

    /**
     * Title and onClick are not part of this comparison. A row whose only change is in those two
     * fields counts as unchanged.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        if (other !is DropGroupInfoItem) return false
        return key == other.key &&
                drop == other.drop &&
                zeroDistanceFormatter == other.zeroDistanceFormatter &&
                dropFormatter == other.dropFormatter &&
                contextMenu == other.contextMenu &&
                hidden == other.hidden
    }

    /**
     * Each read builds a new DropGroupInfoItemViewType. Its init block registers that instance
     * again in ViewResolver under the layout id.
     */
    override val viewType: GenericItemType<GenericItem>
        get() = DropGroupInfoItemViewType() as GenericItemType<GenericItem>

}
