/*
 * Binds a GenericButton's title and enabled state onto the inflated button layout and forwards
 * clicks to the item's callback.
 */
package de.midavia.beretta.forms

import android.view.View
import com.midavia.forms.databinding.RecyclerviewFormButtonBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class GenericButtonViewHolder(view: View): GenericItemListAdapter.BaseViewHolder<GenericButton>(view) {
    lateinit var binding: RecyclerviewFormButtonBinding

    override fun onBind(item: GenericButton) {
        super.onBind(item)
        binding = RecyclerviewFormButtonBinding.bind(view).apply {
            button.text = item.title
            button.isEnabled = item.enabled
            // The callback is read when the click happens, so a null didSelect makes the click do
            // nothing.
            button.setOnClickListener { item.didSelect?.invoke() }
        }
    }
}
