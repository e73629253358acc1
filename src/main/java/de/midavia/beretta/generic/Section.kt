/*
 * Groups items of one type under a section that holds an optional reference to their adapter.
 */
package de.midavia.beretta.generic

interface Section<T: GenericItem> {

    var adapterRef: GenericItemListAdapter<T>?

    val subItems: List<T>
}
