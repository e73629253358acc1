package de.midavia.beretta.generic

object ViewResolver {

    val mutableMapViewType = mutableMapOf<Int, GenericItemType<GenericItem>>()

    /**
     * An unregistered view type falls back to DefaultGenericItemType rather than returning null.
     */
    fun <T : GenericItem> getViewType(viewType: Int): GenericItemType<*> =
        mutableMapViewType[viewType] ?: DefaultGenericItemType()
}
