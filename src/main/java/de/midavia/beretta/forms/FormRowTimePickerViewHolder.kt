/*
 * Shows the row's title and its time, formatted by the default locale's time format. The button
 * passes item.value to didClick, reading it at click time, so it sees any change made to the value
 * after binding.
 */
package de.midavia.beretta.forms

import android.view.View
import com.midavia.forms.databinding.RecyclerviewFormTimeBinding
import de.midavia.beretta.generic.GenericItemListAdapter
import java.text.DateFormat

class FormRowTimePickerViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<FormRowTimePicker>(view) {

    lateinit var binding: RecyclerviewFormTimeBinding

    override fun onBind(item: FormRowTimePicker) {
        super.onBind(item)
        this.binding = RecyclerviewFormTimeBinding.bind(view)
        binding.titleText.setText(item.title)
        val time = item.value.time
        val formatter = DateFormat.getTimeInstance()
        val formattedTime = formatter.format(time)

        binding.timePickerText.setText(formattedTime)

        binding.timePickerBtn.setOnClickListener {
            item.didClick?.invoke(item.value)
        }
    }

}
