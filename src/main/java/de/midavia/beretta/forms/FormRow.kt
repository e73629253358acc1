/*
 * Base type for form rows shown in a generic list: each row carries a key, a title, display flags
 * and a list of validators, and subclasses supply their own value and checkValid. As a
 * GenericItem, a row answers areItemsTheSame and areContentsTheSame, and both hand off to
 * FormRowDiffCallback unless alwaysReRender forces a redraw. FormRowDiffCallback matches rows by
 * key alone. For content, it first compares the fields every row shares and then the value fields
 * of each known subclass. Rows of any other subclass count as unchanged once their keys match.
 */
package de.midavia.beretta.forms

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import de.midavia.beretta.forms.validator.InputValidation
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration

/**
 * Subclasses must implement checkValid and the Parcelable members. registerValidation returns the
 * row itself, so calls can be chained while a row is being built.
 */
abstract class FormRow(
    override val key: String,
    open val title: String,
    open var emitValueWhenInputInvalid: Boolean = false,
    override var hasContextMenu: Boolean = false,
    // if set to true, onBindViewHolder gets called every time when submitList is called.
    // use this for form rows which are not identifiable individually like separator lines
    open val alwaysReRender: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
    var onFormRowClicked: (() -> Unit)? = null
) : GenericItem, Parcelable {

    override var hidden: Boolean = false
    /**
     * dirty takes part in the content comparison of FormRowText and FormRowDecimalText, so
     * changing it makes those rows bind again.
     */
    var dirty: Boolean = false
    var touched: Boolean = false
    var alwaysShowValidation: Boolean = false
    open val enabled: Boolean = true

    /** Validations registered via registerValidation. */
    val validators: MutableList<InputValidation<*>> = mutableListOf()
    var invokeValidation: (() -> Unit)? = null

    override val defaultItemDecoration: GenericItemDecoration.ItemDecoration =
        GenericItemDecoration.ItemDecoration(8, 0, 8, 0)

    /**
     * Returning false while alwaysReRender is set makes the diff treat the row as removed and
     * re-inserted on every comparison, so it is bound again even though its key has not changed.
     */
    override fun areItemsTheSame(other: Any) =
        if (alwaysReRender) false
        else if (other is FormRow) {
            FormRowDiffCallback.areItemsTheSame(this, other)
        } else {
            false
        }

    /**
     * This follows the same alwaysReRender short-circuit; when it is off, any other that is not a
     * FormRow compares as different.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return if (alwaysReRender) false
        else if (other is FormRow) {
            FormRowDiffCallback.areContentsTheSame(this, other)
        } else {
            false
        }
    }

    /**
     * @return true if the value is considered valid.
     */
    abstract fun checkValid(): Boolean

    /**
     * Returns the errors of this row; empty by default.
     */
    open val errors: List<String> get() = emptyList()

    /**
     * Registers a @param validator which gets checked in @method checkValid
     */
    fun registerValidation(validator: InputValidation<*>): FormRow {
        // Validators are kept in insertion order and duplicates are not filtered, so a validator
        // registered twice is checked twice.
        validators.add(validator)
        return this
    }

    /**
     * Because this is a DiffUtil.ItemCallback, it can also be passed straight to a list adapter of
     * FormRow.
     */
    object FormRowDiffCallback : DiffUtil.ItemCallback<FormRow>() {

        override fun areItemsTheSame(oldItem: FormRow, newItem: FormRow): Boolean {
            // Identity is the key alone, so two rows with the same key but different classes count
            // as the same item that differs in content.
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: FormRow, newItem: FormRow): Boolean {
            // Comparing the classes first means the casts of newItem in the when branches below
            // cannot fail.
            if (oldItem::class != newItem::class) {
                return false
            }

            // These checks apply to every row, and any difference here forces a re-bind whatever
            // the subclass.
            if (oldItem.hidden != newItem.hidden) {
                return false
            }

            if (oldItem.enabled != newItem.enabled) {
                return false
            }

            if (oldItem.key != newItem.key) {
                return false
            }

            if (oldItem.hasContextMenu != newItem.hasContextMenu) {
                return false
            }

            // Branches that return decide the result outright. The others return false only on a
            // difference and otherwise fall through to the final true.
            when (oldItem) {
                is FormRowStatic -> {
                    return oldItem.value == (newItem as FormRowStatic).value
                }
                is FormRowSpinner<*> -> {
                    val value = oldItem.value
                    val newValue = (newItem as FormRowSpinner<*>).value
                    // Two null values count as different, so a spinner with no selection is
                    // re-bound on every diff. For example, null against null gives false, while
                    // "a" against "a" gives true.
                    if (value != null && newValue != null) {
                        return value == newValue
                    }
                    return false
                }
                is FormRowRadioGroup<*> -> {
                    val value = oldItem.value
                    val newValue = (newItem as FormRowRadioGroup<*>).value
                    // The same null rule as the spinner branch applies here.
                    if (value != null && newValue != null) {
                        return value == newValue
                    }
                    return false
                }
                is FormRowDecimalText -> {
                    val newRow = (newItem as FormRowDecimalText)

                    if (
                        oldItem.value != newRow.value
                        || oldItem.suffix != newRow.suffix
                        || oldItem.hasContextMenu != newItem.hasContextMenu
                        || oldItem.enabled != newRow.enabled
                        || oldItem.endIconRes != newRow.endIconRes
                        || oldItem.dirty != newItem.dirty
                    ) {
                        return false
                    }
                }
                is FormRowText -> {
                    val newRow = (newItem as FormRowText)
                    if (
                        oldItem.value != newRow.value
                        || oldItem.enabled != newRow.enabled
                        || oldItem.endIconRes != newRow.endIconRes
                        || oldItem.dirty != newItem.dirty
                    ) {
                        return false
                    }
                }
                is FormRowSwitch -> {
                    if (oldItem.value != (newItem as FormRowSwitch).value
                        || oldItem.hasContextMenu != newItem.hasContextMenu
                    ) {
                        return false
                    }
                }
                is FormRowNumberIncrement<*> -> {
                    val newRow = (newItem as FormRowNumberIncrement<*>)

                    // The bounds, step and suffix are compared along with the value, so changing
                    // the range re-renders the row even when the value stays the same.
                    if (
                        oldItem.value != newRow.value
                        || oldItem.delta != newRow.delta
                        || oldItem.min != newRow.min
                        || oldItem.max != newRow.max
                        || oldItem.suffix != newRow.suffix
                    ) {
                        return false
                    }
                }
                is FormRowNavButton -> {
                    if (oldItem.title != (newItem as FormRowNavButton).title
                        || oldItem.subTitle != newItem.subTitle
                        || oldItem.trailingText != newItem.trailingText
                        || oldItem.trailingIconId != newItem.trailingIconId
                        || oldItem.leadingIconId != newItem.leadingIconId
                        || oldItem.enabled != oldItem.enabled
                    ) {
                        return false
                    }
                }
                is FormRowDateAndTimePicker -> {
                    if (oldItem.title != (newItem as FormRowDateAndTimePicker).title
                        || oldItem.value != newItem.value
                        || oldItem.hidden != newItem.hidden
                        || oldItem.key != newItem.key
                    ) {
                        return false
                    }
                }
                is FormRowMultiSwitch<*> -> {
                    if (oldItem.key != (newItem as FormRowMultiSwitch<*>).key) {
                        return false
                    }
                    val value = oldItem.value
                    val newValue = newItem.value
                    if (value != newValue) {
                        return false
                    }
                    // The options are copied to arrays so that contentDeepEquals compares them
                    // element by element and in order, including any nested arrays.
                    if (!oldItem.options.toTypedArray().contentDeepEquals(newItem.options.toTypedArray())) {
                        return false
                    }
                }
                is FormRowMultiSelect<*> -> {
                    newItem as FormRowMultiSelect<*>
                    if (
                        oldItem.hidden != newItem.hidden
                        || oldItem.hasContextMenu != newItem.hasContextMenu
                    ) {
                        return false
                    }

                    // Selected values are compared in order as well as by content, so [a, b]
                    // against [b, a] counts as a change.
                    if (!oldItem.value.toTypedArray().contentDeepEquals(newItem.value.toTypedArray())) {
                        return false
                    }

                    if (!oldItem.options.toTypedArray().contentDeepEquals(newItem.options.toTypedArray())) {
                        return false
                    }
                }
                is FormRowSeekBar -> {
                    newItem as FormRowSeekBar
                    if (
                        oldItem.range != newItem.range
                        || oldItem.stepSize != newItem.stepSize
                        || oldItem.value != newItem.value
                    ) {
                        return false
                    }
                }
                else -> {
                    // Keys already matched above, so this always returns true, and changes to the
                    // other fields of such rows never trigger a re-bind.
                    return oldItem.key == newItem.key
                }
            }
            return true
        }
    }
}
