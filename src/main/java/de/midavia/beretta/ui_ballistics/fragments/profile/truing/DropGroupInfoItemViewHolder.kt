/*
 * Shows a DropGroupInfoItem in the recycler_drop_group layout: title, measured drop, distance,
 * calculated drop and the signed difference. Each value is formatted with its formatter's display
 * unit short name. Tapping the container forwards to the item's onClick.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import android.view.View
import de.midavia.beretta.ballistics_domain.engine.Drop
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.ui_ballistics.databinding.RecyclerDropGroupBinding

class DropGroupInfoItemViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<DropGroupInfoItem>(view) {
    lateinit var binding: RecyclerDropGroupBinding

    override fun onBind(item: DropGroupInfoItem) {
        super.onBind(item)
        // The binding is rebuilt from the holder's view on every bind. Reading it before the first
        // onBind throws, because it is lateinit.
        binding = RecyclerDropGroupBinding.bind(view)

        with(binding) {
            title.text = item.title
            dropInfoText.text =
                item.dropFormatter.toDisplayWithUnit(item.drop.actualDrop.value, item.dropFormatter.dispUnit.name.getUnitShortName(view.context))
            distanceInfoText.text = item.zeroDistanceFormatter.toDisplayWithUnit(item.drop.distance.value, item.zeroDistanceFormatter.dispUnit.name.getUnitShortName(view.context))
            // The calculated drop uses dropFormatter, the same as the actual drop, so both values
            // appear in the same unit.
            calculatedDropText.text = item.dropFormatter.toDisplayWithUnit(item.drop.calculatedDrop.value, item.dropFormatter.dispUnit.name.getUnitShortName(view.context))

            // Every position other than HIGH shows the down arrow. For example, HIGH gives "↑ | "
            // followed by the formatted difference.
            val arrow = if (item.drop.impactPosition == Drop.ImpactPosition.HIGH) "↑" else "↓"
            differenceText.text =
                "$arrow | ${item.dropFormatter.toDisplayWithUnit(item.drop.difference.value, item.dropFormatter.dispUnit.name.getUnitShortName(view.context))}"

            // The lambda reads item.onClick when the tap happens, so a null callback makes the tap
            // do nothing. Each rebind replaces this listener.
            container.setOnClickListener { item.onClick?.invoke() }
        }
    }

}
