/*
 * Describes one option of a single-choice list as a parcelable, diffable list item that can nest
 * child options. The key alone decides identity, while content equality checks value, texts,
 * selection, visibility, icon and context-menu flag. Filtering matches a string constraint against
 * title, subtitle or a filterable value.
 */
package de.midavia.beretta.generic

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import timber.log.Timber

@Parcelize
data class SingleSelectOption<out T : Parcelable>(
    override val key: String,
    val value: T?,
    val title: String,
    val subTitle: String? = null,
    var selected: Boolean = false,
    var leadingIconRes: Int? = null,
    val childOptions: List<SingleSelectOption<T>> = emptyList(),
    var onOptionSelected: ((SingleSelectOption<*>) -> Unit)? = null,
    override var hidden: Boolean = false,
    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    override val filterable: Boolean = true
) : GenericItem, Parcelable, IFilterable<String> {

    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(4, 0, 4, 0)

    /**
     * Only another option with the same key counts as the same item; any other type yields false.
     */
    override fun areItemsTheSame(other: Any) = when (other) {
        is SingleSelectOption<*> -> key == other.key
        else -> false
    }

    /**
     * Casts without a check, so other must be a SingleSelectOption. childOptions
     * and contextMenu are not compared.
     */
    override fun areContentsTheSame(other: Any) = (other as SingleSelectOption<*>).let {
        Timber.i("selected $selected == ${other.selected}\n" +
                "hidden $hidden == ${other.hidden}\n" +
                "leadingIconRes $leadingIconRes == ${other.leadingIconRes}\n" +
                "hasContextMenu $hasContextMenu == ${other.hasContextMenu}\n")
        // Values are compared with equals, so two SingleSelectOptionString values match when their
        // wrapped strings match.
        this.value == other.value &&
                this.title == other.title &&
                this.subTitle == other.subTitle &&
                this.selected == other.selected &&
                this.hidden == other.hidden &&
                this.leadingIconRes == other.leadingIconRes &&
                this.hasContextMenu == other.hasContextMenu
    }

    /**
     * Excluded from the parcel; each read builds a new BaseSingleSelectListItemType and casts it
     * unchecked.
     */
    @IgnoredOnParcel
    override val viewType: GenericItemType<GenericItem>
        get() = BaseSingleSelectListItemType() as GenericItemType<GenericItem>

    /**
     * The constraint is cast to String and is not lowercased here, so title "Berlin" matches "ber"
     * but not "Ber"; callers must pass lowercase text.
     */
    override fun <T : Serializable> filter(constraint: T) =
        title.lowercase().trim().contains(constraint as String) ||
                subTitle?.lowercase()?.trim()?.contains(constraint) ?: false ||
                value is IFilterable<*> && value.filter(constraint)
}
