/*
 * Binds a spinner row. It shows the title and fills a Spinner with the row's options through an
 * ArrayAdapter. It preselects the option whose value equals the stored one and forwards each
 * selection to the row's invokeDidChange.
 */
package de.midavia.beretta.forms

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.midavia.forms.R
import com.midavia.forms.databinding.RecyclerviewFormSpinnerBinding

import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowSpinnerViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<FormRowSpinner<*>>(view) {

    lateinit var binding: RecyclerviewFormSpinnerBinding
    lateinit var adapter: ArrayAdapter<FormRowSpinner.Option<*>>
    lateinit var row: FormRowSpinner<*>

    override fun onBind(item: FormRowSpinner<*>) {
        super.onBind(item)

        binding = RecyclerviewFormSpinnerBinding.bind(view)

        row = item
        binding.titleText.text = item.title

        val spinner = view.findViewById<Spinner>(R.id.valueSpinner)
        adapter = ArrayAdapter(view.context, R.layout.simple_spinner_item, row.options)
        spinner.adapter = adapter

        // With options A and B and a stored value equal to B's, indexOfFirst gives 1, and false
        // selects it without animation.
        if (row.value != null) {
            val position = row.options.indexOfFirst { it.value == row.value }
            spinner.setSelection(position, false)
        }

        // The listener reads the row and adapter fields, and each bind replaces them, so
        // selections go to the row that is currently bound.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val selection = (adapter.getItem(position) as? FormRowSpinner.Option<*>)?.value
                row.invokeDidChange(selection)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

    }

}
