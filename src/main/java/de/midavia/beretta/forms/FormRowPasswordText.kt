/*
 * A text form row that passes all of its constructor arguments straight to FormRowText and differs
 * only by re-declaring emitValueWhenInputInvalid and by the view type it reports.
 */
package de.midavia.beretta.forms

import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemType

class FormRowPasswordText(
    key: String,
    title: String,
    value: String,
    enabled: Boolean = true,
    emitValueWhenInputInvalid: Boolean = false,
    didChange: ((String) -> Unit)? = null
) : FormRowText(
    key = key,
    title = title, value = value,

    enabled = enabled,

    emitValueWhenInputInvalid = emitValueWhenInputInvalid,

    didChange = didChange
) {

    override var emitValueWhenInputInvalid: Boolean = emitValueWhenInputInvalid

    /**
     * Each access builds a new FormRowTextViewType and casts it to the generic item type so it
     * matches the overridden property's type.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewType: GenericItemType<GenericItem>
        get() = FormRowTextViewType() as GenericItemType<GenericItem>
}
