/*
 * Lists cartridges by bullet name in a RecyclerView and lets the user reorder them by dragging.
 * ItemMoveCallback drives the drag through onRowSelected, onRowMoved and onRowClear. While the
 * user drags, the caller's mutable list is reordered in place. On release, the first cartridge is
 * flagged as the reference and every row is rebound. Tapping a row passes its cartridge to
 * itemClicked.
 */
package de.midavia.beretta.shared.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.databinding.FragmentListBasicRowBinding
import de.midavia.beretta.shared.model.Cartridge
import de.midavia.beretta.shared.model.IFSDevice
import java.util.Collections

class CartridgesListAdapter(
    private val myDataset: MutableList<Cartridge>,
    private val device: IFSDevice,
    private val itemClicked: (cartridge: Cartridge) -> Unit,
    ): RecyclerView.Adapter<CartridgesListAdapter.ItemHolder>(), ItemMoveCallback.ItemTouchHelperContract {

    class ItemHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        lateinit var binding: FragmentListBasicRowBinding
        lateinit var cartridge: Cartridge

        /**
         * Holders are recycled, so both branches set the size and the typeface. Without the else,
         * a holder first bound at position 0 would stay large and bold when reused at another
         * position.
         */
        fun bindItem(item: Cartridge, position: Int) {
            binding = FragmentListBasicRowBinding.bind(view)
            cartridge = item
            binding.rowTitle.text = item.bullet.bulletName

            // The first entry is the reference cartridge and is emphasized
            if (position == 0) {
                binding.rowTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                binding.rowTitle.setTypeface(binding.rowTitle.getTypeface(), Typeface.BOLD)
            } else {
                binding.rowTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                binding.rowTitle.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            CartridgesListAdapter.ItemHolder {

        val adapterLayout = LayoutInflater.from(parent.context).inflate(
            R.layout.fragment_list_basic_row, parent, false)
        return ItemHolder(adapterLayout)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val element = myDataset[position]
        holder.bindItem(element, position)

        // The listener captures this row's cartridge at bind time and is replaced on every rebind.
        holder.itemView.setOnClickListener{
            itemClicked.invoke(element)
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = myDataset.size

    /**
     * Moves one element by adjacent swaps so the rows in between keep their order. Moving from 1
     * to 3 swaps (1,2) then (2,3), so the item lands at 3 and the old items at 2 and 3 shift to 1
     * and 2. Equal positions swap nothing.
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition..toPosition - 1) {
                Collections.swap(myDataset, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(myDataset, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onRowSelected(myViewHolder: RecyclerView.ViewHolder?) {
        val typedValue = TypedValue()
        val theme = myViewHolder?.itemView?.context?.getTheme()
        theme?.resolveAttribute(
            R.attr.multi_select_backgound_color,
            typedValue, true
        )
        // If there is no theme, data stays 0, which is a fully transparent color.
        val backgroundColor = typedValue.data
        myViewHolder?.itemView?.setBackgroundColor(backgroundColor)
    }

    override fun onRowClear(myViewHolder: RecyclerView.ViewHolder?) {
        myViewHolder?.itemView?.setBackgroundColor(Color.TRANSPARENT)
        // After reordering, the first cartridge becomes the reference cartridge
        myDataset.forEachIndexed { i, cartridge ->
            cartridge.referenceCartridge = (i == 0)
        }
        // The emphasis in bindItem depends on position, and notifyItemMoved does not rebind the
        // moved rows. A full refresh is needed so the new first row gets restyled.
        notifyDataSetChanged()
    }

    override fun onItemDismiss(position: Int) { }
}
