/*
 * A parcelable list item shows one string, either as plain text or as a caption, with an optional
 * click callback and context menu. It names GenericTextItemViewType as its view type and gives the
 * adapter key-based identity and content comparisons.
 */
package de.midavia.beretta.widgets

import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType

import kotlinx.parcelize.Parcelize

/*
*   Only Text or Caption via TextStyling.
*   Optional :onClick action.
 */
@Parcelize
class GenericTextItem(
    override val key: String,
    val text: String,
    val styling: TextStyling? = null,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    val onClick: (() -> Unit)? = null

) : GenericItem {

    override var hidden: Boolean = false

    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration = GenericItemDecoration.ItemDecoration(8, 0, 8, 0)

    /**
     * Each read creates a new GenericTextItemViewType, and the unchecked cast only widens its type
     * parameter.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem>
        get() = GenericTextItemViewType() as GenericItemType<GenericItem>

    enum class TextStyling {
        CAPTION
    }

    /**
     * Identity rests on key alone.
     */
    override fun areItemsTheSame(other: Any): Boolean {
        return when(other) {
            !is GenericTextItem -> false
            else -> key == other.key
        }
    }

    /**
     * Only key, text and contextMenu are compared, so a change in only styling or onClick does not
     * count as different content here.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return other is GenericTextItem &&
                key == other.key &&
                text == other.text &&
                contextMenu == other.contextMenu
    }
}
