/*
 * Binds a FormRowText to a Material text input and keeps the field and the item in sync in both
 * directions. Each bind resets the hint, required marker, end icon, input type, helper text and
 * enabled state, so a recycled view keeps nothing from its last row. A text watcher writes edits
 * into the item, calls didChange, marks the item dirty and refreshes the error. Losing focus
 * reports the value and rechecks the error, and item.invokeValidation lets the item's owner
 * refresh the error later. The old watcher must be removed before the new one is added, and
 * setText must come last.
 */
package de.midavia.beretta.forms

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.midavia.forms.databinding.RecyclerviewFormTextBinding
import de.midavia.beretta.forms.validator.InputRequired
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.markRequired
import timber.log.Timber

class FormRowTextViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<FormRowText>(view) {

    // Key of the item this holder is currently bound to; guards the text watcher against recycled views.
    var originalKey: String? = null
    lateinit var binding: RecyclerviewFormTextBinding
    lateinit var imeActionListener: TextView.OnEditorActionListener
    private var textWatcher: TextWatcher? = null

    override fun onBind(item: FormRowText) {
        super.onBind(item)

        this.binding = RecyclerviewFormTextBinding.bind(view)
        originalKey = item.key

        // Passes the IME action id to the item and returns false, so the event is not consumed and
        // the default editor action still runs.
        imeActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
            item.onImeOption?.invoke(actionId)
            false
        }

        binding.editText.isEnabled = item.enabled

        // Shows at most one message plus a count of the rest, e.g. errors ["Required", "Too
        // short", "Invalid"] give "Required +2". A blank single message clears the error.
        val checkError = {
            val error: String? = when (item.errors.size) {
                0 -> null
                1 -> item.errors.first()
                else -> "${item.errors.first()} +${item.errors.size - 1}"
            }
            binding.textInputLayout.error = if (error.isNullOrBlank()) null else error
        }

        binding.editText.setOnEditorActionListener(imeActionListener)

        val isRequired = item.validators.any { it is InputRequired }
        if (isRequired) {
            binding.textInputLayout.hint = item.title
            binding.textInputLayout.markRequired()
        } else
            binding.textInputLayout.hint = item.title

        // These defaults are set on every bind because a recycled view may still carry values from
        // another row.
        binding.editText.setSelectAllOnFocus(false)
        binding.textInputLayout.suffixText = null
        binding.editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

        // apply returns the non-null resource, so the run branch below only runs when there is no
        // end icon, and then clears any icon left from an earlier row.
        item.endIconRes?.apply {
            Timber.i("Setting endIcon res in text field")

            binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
            binding.textInputLayout.endIconDrawable = view.context.getDrawable(this)
            binding.textInputLayout.setEndIconOnClickListener {
                item.onEndIconClicked?.invoke()
            }
        }
            ?: kotlin.run {
                binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
                binding.textInputLayout.endIconDrawable = null
            }

        if (item is FormRowPasswordText) {
            // The elvis operator binds more loosely than the infix or, so a null inputType falls
            // back to the combined text-password type.
            binding.editText.inputType = item.inputType ?: InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        if (item !is FormRowPasswordText) {
            binding.editText.inputType = InputType.TYPE_CLASS_TEXT
            binding.editText.imeOptions = item.imeOption
        }

        if (item.helperText != null) {
            binding.textInputLayout.isHelperTextEnabled = true
            binding.textInputLayout.helperText = item.helperText
        } else {
            binding.textInputLayout.isHelperTextEnabled = false
            binding.textInputLayout.helperText = null
        }

        binding.textInputLayout.isEnabled = item.enabled

        // Detaches the watcher from this holder's previous bind, so edits here no longer write
        // into the earlier item.
        textWatcher?.let { binding.editText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Drops edits when this item is not the one the holder was last bound to.
                if (item.key != originalKey) {
                    Timber.w("text change listener associated to wrong item!!")
                    return
                }
                // Equal text causes no change, so setText during bind does not mark the row dirty
                // or call didChange.
                if (item.value == s.toString()) {
                    Timber.w("Row value of ${item.key} equals new text")
                    return
                }
                Timber.i("Changeing value of ${item.key}")
                item.value = s.toString()
                item.didChange?.invoke(item.value)

                if (!item.dirty) {
                    item.dirty = true
                }
                checkError.invoke()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        textWatcher = watcher
        binding.editText.addTextChangedListener(watcher)

        // Gaining focus only marks the row touched. Losing focus reports the current value and
        // shows any errors.
        binding.editText.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                item.onFocusLost?.invoke(item.value)
                checkError.invoke()
            } else if (!item.touched) {
                item.touched = true
            }
        }

        item.invokeValidation = {
            checkError.invoke()
        }

        // The error stays hidden until the user has focused or edited the row, unless the item
        // asks to always show validation.
        if (!item.touched && !item.dirty && !item.alwaysShowValidation) {
            binding.textInputLayout.error = null
        } else {
            checkError.invoke()
        }

        // This runs after the watcher is attached. The watcher then sees a value equal to the
        // item's and returns early.
        binding.editText.setText(item.value)
    }

}
