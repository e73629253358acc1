/*
 * Binds a FormRowSwitch to the switch view. It keeps the row's value, the view's checked state and
 * didChange in step whether the change comes from the user or from setSwitchState.
 */
package de.midavia.beretta.forms

import android.view.View
import com.midavia.forms.databinding.RecyclerviewFormSwitchBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowSwitchViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<FormRowSwitch>(view) {
    lateinit var binding: RecyclerviewFormSwitchBinding
    private var boundItem: FormRowSwitch? = null

    override fun onBind(item: FormRowSwitch) {
        super.onBind(item)

        binding = RecyclerviewFormSwitchBinding.bind(view)
        boundItem = item
        binding.valueSwitch.text = item.title
        // Cleared first, so that setting isChecked on a recycled holder cannot fire the listener
        // left by the previous row.
        binding.valueSwitch.setOnCheckedChangeListener(null)
        binding.valueSwitch.isChecked = item.value
        binding.valueSwitch.setOnCheckedChangeListener { _, isChecked ->
            if(item.value == isChecked)return@setOnCheckedChangeListener
            item.value = isChecked
            item.didChange?.invoke(isChecked)
        }

        item.setCheckState = { isChecked ->
            item.value = isChecked
            if (boundItem === item) binding.valueSwitch.isChecked = isChecked
            item.didChange?.invoke(isChecked)
        }

        binding.valueSwitch.isEnabled = item.enabled

    }
}
