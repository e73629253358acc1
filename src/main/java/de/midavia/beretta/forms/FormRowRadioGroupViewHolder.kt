/*
 * Rebuilds the radio group on every bind. It clears the old buttons, then adds one RadioButton per
 * option, using the option title as text and the option's hash code as view id, and checks the
 * button whose option value equals the item's value. A checked-change listener maps the checked id
 * back to its option and forwards that option's value to invokeDidChange.
 */
package de.midavia.beretta.forms

import android.widget.LinearLayout
import android.widget.RadioButton
import android.view.View
import com.midavia.forms.databinding.RecyclerviewFormRadioBtnGroupBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowRadioGroupViewHolder(view: View) :
    GenericItemListAdapter.BaseViewHolder<FormRowRadioGroup<*>>(view) {

    lateinit var binding: RecyclerviewFormRadioBtnGroupBinding

    override fun onBind(item: FormRowRadioGroup<*>) {
        super.onBind(item)

        binding = RecyclerviewFormRadioBtnGroupBinding.bind(view)

        // Reused holders would otherwise keep the buttons from an earlier item and add the new
        // ones after them.
        binding.radioBtnGroup.removeAllViews()
        binding.titleText.text = item.title

        item.options.forEach { option ->
            RadioButton(view.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                text = option.title
                // The view id is later used to find this option again, by comparing each option's
                // hashCode with the checked id.
                id = option.hashCode()
                // The initial selection is chosen by equals on the option values; if no option
                // matches, no button is checked.
                if (item.value == option.value) {
                    isChecked = true
                }
                binding.radioBtnGroup.addView(this)
            }
        }

        binding.radioBtnGroup.setOnCheckedChangeListener { _, checkedId ->
            // buttons carry their option's hash code as view id
            item.options.find { option ->
                option.hashCode() == checkedId
            }?.let { option ->
                item.invokeDidChange(option.value)
            }
        }
    }

}
