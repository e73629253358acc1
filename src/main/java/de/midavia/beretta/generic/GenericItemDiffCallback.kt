package de.midavia.beretta.generic

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares the list shown so far with the new one through the items' own identity and content
 * checks.
 */
class GenericItemDiffCallback<T : GenericItem>(
    private val newItems: List<T>,
    private val oldItems: List<T>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].areItemsTheSame(newItems[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition].areContentsTheSame(newItems[newItemPosition])
}
