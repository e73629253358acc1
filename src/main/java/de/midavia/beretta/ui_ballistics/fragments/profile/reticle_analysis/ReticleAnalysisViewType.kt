/*
 * Links the reticle analysis layout to its view holder for the generic adapter. The layout
 * resource id also serves as the view type number.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import android.view.LayoutInflater
import android.view.ViewGroup
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.generic.ViewResolver
import de.midavia.beretta.ui_ballistics.R

class ReticleAnalysisViewType : GenericItemType<ReticleAnalysisItem>() {

    override val viewType: Int
        get() = R.layout.item_reticle_analysis

    /**
     * Each new instance stores itself in ViewResolver's map under the layout id and replaces any
     * earlier entry.
     */
    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    override fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<ReticleAnalysisItem> {
        // With attachToRoot false, the parent supplies layout params but the view is not attached
        // to it here.
        return ReticleAnalysisViewHolder(
            LayoutInflater.from(parent.context).inflate(
                viewType,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<ReticleAnalysisItem>, item: ReticleAnalysisItem) {
        holder.onBind(item)
    }
}
