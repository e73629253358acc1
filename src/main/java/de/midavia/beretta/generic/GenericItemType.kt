/*
 * Base for item types that create and bind view holders, registering each instance with
 * ViewResolver under its view type.
 */
package de.midavia.beretta.generic

import android.view.ViewGroup

abstract class GenericItemType<T : GenericItem> {
    abstract val viewType: Int

    /**
     * This runs before a subclass initializes its own properties, so viewType must already be
     * readable here, e.g. through a getter returning a constant.
     */
    init {
        ViewResolver.mutableMapViewType[viewType] = this
    }

    abstract fun onBindViewHolder(holder: GenericItemListAdapter.BaseViewHolder<T>, item: T)
    abstract fun onCreateViewHolder(parent: ViewGroup): GenericItemListAdapter.BaseViewHolder<T>
}
