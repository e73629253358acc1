package de.midavia.beretta.generic

import android.os.Parcelable

/**
 * Items used by [GenericItemListAdapter] must implement this interface. It has to provide properties
 * to support basic context menus as well as a proper comparison of two of its instances:
 * content and identity.
 *
 * Keep in mind that when you override content comparison with [areContentsTheSame] you also
 * have to override [Any.hashCode].
 *
 * Moreover you have to provide [GenericItemDecoration.ItemDecoration] for what each element of your list should look like.
 */
interface GenericItem : Parcelable {

    /**
     * The type that inflates and binds this item's row; its viewType integer, such as a layout id
     * or the fixed 99, tells row kinds apart.
     */
    val viewType: GenericItemType<GenericItem>

    /** Provide your decoration of the list item that this class describes.  */
    val defaultItemDecoration: GenericItemDecoration.ItemDecoration

    /**
     * Boolean to signal if this list item should be considered as not existent.
     * Note that it is not up to the adapter but to the decoration to hide the element.
     *
     *
     * This is good for removing items - you update the item and set this to true and the adapter
     * takes care of the rest.
     */
    var hidden: Boolean

    /**
     * Boolean to signal that this list item should be considered as having a context menu with
     * actions to perform on it (like: delete, edit, ...).
     *
     *
     * Note that it is not up to the adapter but to the decoration to signal this (show a context menu button).
     *
     * @see contextMenu
     */
    var hasContextMenu: Boolean

    /** Context menu of the list item.  */
    var contextMenu: ContextMenuDefinition?

    /**
     * To be safe the hash key should be an UUID or a UUID prefixed string. The
     * returned key must be identical if the underlying data did not change, and different if the underlying
     * data did change.
     *
     * @return a string rep of a UUID for of this object (it does not have to look like an UUID, it just has
     * to be unique).
     */
    val key: String

    /**
     * If an object looses its identity over time (like live data subscribed database fields) the object
     * must still be able to determine the identity. Identity === proper identification by its properties
     *
     * @param other
     * @return true if other is the same item as this
     */
    fun areItemsTheSame(other: Any): Boolean

    /**
     * Compares the content of this item with the content of other.
     *
     * @param other
     * @return true if  other == this
     */
    fun areContentsTheSame(other: Any): Boolean

}
