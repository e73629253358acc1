/*
 * Data binding adapter that colours a TextView from the android:optionSelected attribute: the
 * accent color when selected, gray otherwise.
 */
package de.midavia.beretta.shared.adapters

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import androidx.databinding.BindingAdapter
import de.midavia.beretta.shared.R

@BindingAdapter("android:optionSelected")
fun optionSelected(view: TextView, isSelected: Boolean) {
    val typedValue = TypedValue()
    val array = view.context.obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.colorAccent))
    // Index 0 is the only requested attribute, and 0 is the fallback color. The array is recycled
    // right after reading.
    val bookmarkColor = array.getColor(0, 0)
    array.recycle()
    if (isSelected) {
        view.setTextColor(bookmarkColor)
    } else {
        view.setTextColor(Color.GRAY)
    }
}
