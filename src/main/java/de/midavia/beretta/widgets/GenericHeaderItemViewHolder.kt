/*
 * Binds a GenericHeaderItem by writing its text into the layout's text view, which it looks up
 * again on each bind.
 */
package de.midavia.beretta.widgets

import android.view.View
import android.widget.TextView
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter

class GenericHeaderItemViewHolder(
    view: View
) : GenericItemListAdapter.BaseViewHolder<GenericHeaderItem>(view) {

    override fun onBind(item: GenericHeaderItem) {
        super.onBind(item)

        (view.findViewById<TextView>(R.id.text)).text = item.text
    }

}
