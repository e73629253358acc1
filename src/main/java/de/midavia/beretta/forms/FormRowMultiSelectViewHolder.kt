/*
 * Renders a FormRowMultiSelect as a title plus one checkbox per option. It keeps the current
 * selection in a mutable copy of the row's value and reports each change to onSelectionChanged.
 */
package de.midavia.beretta.forms

import android.view.View
import android.widget.CheckBox
import com.midavia.forms.databinding.FormRowSelectBinding
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder

class FormRowMultiSelectViewHolder(view: View) : BaseViewHolder<FormRowMultiSelect<*>>(view) {

    lateinit var binding: FormRowSelectBinding

    lateinit var selectedList: MutableList<*>

    override fun onBind(item: FormRowMultiSelect<*>) {
        super.onBind(item)
        binding = FormRowSelectBinding.bind(view)
        // Toggles edit this copy, not item.value; initial checked states still come from
        // item.value.
        selectedList = item.value.toMutableList()

        binding.apply {
            headerTextView.text = item.title
            // Removes the boxes from an earlier bind of this view, which would otherwise pile up.
            selectParentLayout.removeAllViews()
            item.options.forEach { option ->
                val box = CheckBox(view.context)
                box.text = option.title
                box.isChecked = item.value.contains(option.value)
                // isChecked is set before this listener is attached, so the initial state fires no
                // callback. Checking A and then B reports [A] and then [A, B].
                box.setOnCheckedChangeListener { _, isChecked ->
                    if(isChecked) (selectedList as MutableList<Any?>).add(option.value)
                    else selectedList.remove(option.value)
                    (item.onSelectionChanged as ((List<Any?>) -> Unit)?)?.invoke(selectedList.toList())
                }
                selectParentLayout.addView(box)
            }
        }
    }
}
