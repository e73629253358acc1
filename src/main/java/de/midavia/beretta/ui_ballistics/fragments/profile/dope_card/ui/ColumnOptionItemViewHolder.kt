/*
 * Binds one column row. A checkbox shows and toggles the column's visibility under a localized
 * label. The up and down buttons call the item's move callbacks. Rows are recycled, so the binding
 * is rebuilt and the listeners are replaced on each bind.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.ui

import android.view.View

import de.midavia.beretta.ballistics_domain.model.engine.Column
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.databinding.RecyclerColumnItemBinding

class ColumnOptionItemViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<ColumnOptionItem>(view) {

    lateinit var binding: RecyclerColumnItemBinding

    override fun onBind(item: ColumnOptionItem) {
        super.onBind(item)

        binding = RecyclerColumnItemBinding.bind(view)

        // Clears the old listener first, so that setting isChecked for this item does not fire the
        // previous item's callback.
        binding.visibleCheckBox.setOnCheckedChangeListener(null)
        binding.visibleCheckBox.isChecked = item.column.visible

        // Known columns get a localized label, and any other column falls back to the raw value of
        // its name.
        binding.visibleCheckBox.text = when (item.column.columnName) {
            Column.VELOCITY -> view.context.getString(R.string.column_velocity)
            Column.PATH -> view.context.getString(R.string.column_path)
            Column.DROP -> view.context.getString(R.string.column_drop)
            Column.ENERGY -> view.context.getString(R.string.column_energy)
            Column.TIME -> view.context.getString(R.string.column_time)
            Column.DRIFT -> view.context.getString(R.string.column_drift)
            Column.ZEROADJ -> view.context.getString(R.string.column_zero_adj_long)
            else -> item.column.columnName.value
        }

        binding.upBtn.isEnabled = item.column.sortOrder > 0
        // The last position is the count of Column constants minus one. The down button is
        // disabled there, just as the up button is disabled at zero.
        binding.downBtn.isEnabled = item.column.sortOrder < Column.values().count() - 1

        binding.upBtn.setOnClickListener {
            item.onUpBtnClicked?.invoke()
        }

        binding.downBtn.setOnClickListener {
            item.onDownBtnClicked?.invoke()
        }

        // Attach a listener to check for changes in state
        binding.visibleCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (item.column.visible != isChecked) {
                item.column.visible = isChecked
                item.visibilityChanged?.invoke(isChecked)
            }
        }
    }
}
