/*
 * Shows a date row's title and its value as a short date in the first locale of the view's
 * configuration. Tapping the button only passes the current value to the item's didClick callback,
 * so this holder opens no dialog and never changes the value.
 */
package de.midavia.beretta.forms

import android.view.View
import com.midavia.forms.databinding.RecyclerviewFormDateBinding
import de.midavia.beretta.generic.GenericItemListAdapter
import java.text.DateFormat

class FormRowDatePickerViewHolder(view: View) :
    GenericItemListAdapter.BaseViewHolder<FormRowDatePicker>(view) {
        lateinit var binding: RecyclerviewFormDateBinding

    override fun onBind(item: FormRowDatePicker) {
        super.onBind(item)


        binding = RecyclerviewFormDateBinding.bind(view)
        binding.titleText.setText(item.title)
        val df: java.text.DateFormat =
            java.text.DateFormat.getDateInstance(
                java.text.DateFormat.SHORT,
                view.resources.configuration.locales[0]
            )
        var formatedDate = df.format(item.value.time)
        binding.datePickerText.setText(formatedDate)

        binding.datePickerBtn.setOnClickListener {
            item.didClick?.invoke(item.value)
        }
    }
}
