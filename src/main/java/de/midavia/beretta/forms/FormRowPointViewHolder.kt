/*
 * Binds a FormRowPoint to a layout with a title, one value label per axis and minus and plus
 * buttons per axis. Each button steps its coordinate by one through setX or setY, which drop
 * out-of-range steps, then refreshes the label from the item's current point.
 */
package de.midavia.beretta.forms

import android.view.View
import com.midavia.forms.databinding.RecyclerviewFormPointBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowPointViewHolder(view: View) :
    GenericItemListAdapter.BaseViewHolder<FormRowPoint>(view) {

    lateinit var binding: RecyclerviewFormPointBinding

    override fun onBind(item: FormRowPoint) {
        super.onBind(item)

        // The binding is created again on every bind because holders are reused for different
        // items.
        binding = RecyclerviewFormPointBinding.bind(view)

        binding.titleText.text = item.title
        binding.xMinus.setOnClickListener {
            item.setX(item.value!!.x - 1)
            binding.xValue.text = item.value!!.x.toString()
        }
        binding.xPlus.setOnClickListener {
            // If x is already at the upper bound, say 10, setX(11) is rejected and the label shows
            // 10 again.
            item.setX(item.value!!.x + 1)
            binding.xValue.text = item.value!!.x.toString()
        }
        binding.yMinus.setOnClickListener {
            item.setY(item.value!!.y - 1)
            binding.yValue.text = item.value!!.y.toString()
        }
        binding.yPlus.setOnClickListener {
            item.setY(item.value!!.y + 1)
            binding.yValue.text = item.value!!.y.toString()
        }

        // The labels are filled once at bind time; after that, only button clicks update them.
        binding.xValue.text = item.value!!.x.toString()
        binding.yValue.text = item.value!!.y.toString()
    }

}
