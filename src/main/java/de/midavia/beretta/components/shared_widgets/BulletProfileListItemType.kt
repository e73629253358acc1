/*
 * Describes how bullet profile rows are built for the generic list. Constructing an instance
 * registers it in ViewResolver under the row layout id, which lets the adapter map that id back to
 * this type. View creation inflates that layout into a BulletItemListItemHolder, and binding is
 * passed on to the holder.
 */
package de.midavia.beretta.components.shared_widgets

import android.view.LayoutInflater
import android.view.ViewGroup
import de.midavia.beretta.components.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver

/**
 * Helper class, that sets up the type descriptors and item matchers for bullet profile view
 */
class BulletProfileListItemType: GenericItemType<BulletProfileListItem>() {

    // ---- ACCESS MEMBERS ---- //

    override val viewType: Int
        get() = R.layout.list_item_bullet_profile


    /**
     * Runs on every construction, so each new instance replaces the one stored earlier under the
     * same layout id.
     */
    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }


    // ---- DELEGATES ---- //

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<BulletProfileListItem> {
        // Passes false for attachToRoot, because the list attaches the row view itself; the parent
        // is still given so the layout parameters resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_bullet_profile, parent, false)
        return BulletItemListItemHolder(view)
    }

    override fun onBindViewHolder(
        holder: GenericItemListAdapter.BaseViewHolder<BulletProfileListItem>,
        item: BulletProfileListItem
    ) {
        // Leaves all filling of views to the holder's onBind.
        holder.onBind(item)
    }

}
