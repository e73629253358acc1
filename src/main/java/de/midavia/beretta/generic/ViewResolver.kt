/*
 * Looks up registered item types by view-type id, falling back to a default.
 */
package de.midavia.beretta.generic

object ViewResolver {

    val mutableMapViewType = mutableMapOf<Int, GenericItemType<*>>()

    fun getViewType(viewType: Int): GenericItemType<*> =
        mutableMapViewType[viewType] ?: DefaultGenericItemType()
}
