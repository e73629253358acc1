/*
 * Binds a static row by putting its title and value into the two text views; a null value leaves
 * the value view empty.
 */
package de.midavia.beretta.forms

import android.view.View

import com.midavia.forms.databinding.RecyclerviewFormStaticBinding

import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowStaticViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<FormRowStatic>(view) {

    lateinit var binding: RecyclerviewFormStaticBinding

    override fun onBind(item: FormRowStatic) {
        super.onBind(item)

        binding = RecyclerviewFormStaticBinding.bind(view)

        binding.titleTextView.text = item.title
        binding.valueTextView.text = item.value
    }
}
