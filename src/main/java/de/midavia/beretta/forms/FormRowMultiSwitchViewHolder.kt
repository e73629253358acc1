/*
 * Renders a multi-switch form row as a group of radio buttons and reports the user's choice back
 * to the row. Each bind rebuilds the buttons from the row's options, checks and styles the button
 * whose value equals the row's value, and then installs a checked-change listener. The listener
 * finds the chosen option through the button id, restyles every button and calls invokeOnDidChange
 * only when the value actually changes.
 */
package de.midavia.beretta.forms

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.midavia.forms.R
import com.midavia.forms.databinding.RecyclerviewFormMultiswitchBinding
import de.midavia.beretta.generic.GenericItemListAdapter
import timber.log.Timber

class FormRowMultiSwitchViewHolder(view: View): GenericItemListAdapter.BaseViewHolder<FormRowMultiSwitch<*>>(view) {

    lateinit var binding: RecyclerviewFormMultiswitchBinding

    override fun onBind(item: FormRowMultiSwitch<*>) {
        super.onBind(item)
        // The binding is rebuilt on every bind because the holder may be reused for a different
        // row.
        this.binding = RecyclerviewFormMultiswitchBinding.bind(view)
        this.binding.title.text = item.title
        // Clearing first stops buttons from an earlier bind from piling up when the holder is
        // recycled.
        this.binding.radioGroup.removeAllViews()
        item.options.forEach { option ->
            val radioButton = LayoutInflater.from(view.context).inflate(R.layout.form_multi_switch_radio, binding.root, false) as RadioButton
            radioButton.isEnabled = item.enabled
            radioButton.setPadding(this.toDpValue(4), 0, this.toDpValue(4), 0)
            radioButton.text = option.title
            // The option's hash code identifies its button in the checked-change listener
            radioButton.id = option.hashCode()
            if (item.value == option.value) {
                radioButton.isChecked = true
                radioButton.background = ContextCompat.getDrawable(
                    view.context,
                    if (item.enabled) R.drawable.radio_on else R.drawable.radio_on_disabled
                )
            } else {
                radioButton.isChecked = false
                radioButton.background = ContextCompat.getDrawable(view.context, R.drawable.radio_off)
            }
            binding.radioGroup.addView(radioButton)
        }
        this.binding.radioGroup.setOnCheckedChangeListener { radioGroup, checkedId: Int ->
            Timber.i("Got checked changed: $checkedId")
            // An id with no matching option is ignored.
            item.options.firstOrNull { it.hashCode() == checkedId }?.also { option ->
                Timber.i("Got checked changed for option: ${option.value}")
                // Selecting the option that is already the row's value is skipped, so the callback
                // fires only on a real change.
                if (item.value != option.value) {
                    Timber.i("Got checked changed: Changing backgound styling")
                    radioGroup.children.forEach { view ->
                        view.background = ContextCompat.getDrawable(view.context, R.drawable.radio_off)
                        if (view.id == option.hashCode()) {
                            view.background = ContextCompat.getDrawable(view.context, R.drawable.radio_on)
                        }
                    }
                    item.invokeOnDidChange(option.value)
                }
            }
        }
    }

    /**
     * Converts dp to whole pixels using the system display metrics. At density 2.0, 4 dp gives 8
     * px, and toInt truncates any fraction.
     */
    fun toDpValue(num: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        num.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
