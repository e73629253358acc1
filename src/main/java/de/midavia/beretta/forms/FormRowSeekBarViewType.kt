/*
 * Registers and serves the seek-bar row's view type. Each new instance records itself in
 * ViewResolver's shared map under the seek-bar layout id, which is also its view type number.
 * onCreateViewHolder inflates that layout into a FormRowSeekBarViewHolder without attaching it to
 * the parent, and binding passes the item to that holder.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

class FormRowSeekBarViewType : GenericItemType<FormRowSeekBar>() {

    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override val viewType: Int
        get() {
            return R.layout.recyclerview_form_seek_bar
        }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<FormRowSeekBar> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FormRowSeekBarViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<FormRowSeekBar>,
        item: FormRowSeekBar
    ) {
        holder.onBind(item)
    }
}
