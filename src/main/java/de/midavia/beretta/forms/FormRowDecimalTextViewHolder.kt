/*
 * Binds a FormRowDecimalText to a Material text field inside a recycled list row, copying the
 * row's hint, enabled state, icon, suffix, helper text and keyboard settings onto the views. User
 * edits flow from a TextWatcher into item.value, the didChange callback and the dirty flag, while
 * focus changes set touched or report focus loss. Error text comes from the item's validators
 * through a local checkError function, which is also stored on the item as invokeValidation.
 * Because holders are reused, each bind replaces the previous watcher and sets the text last.
 */
package de.midavia.beretta.forms

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.midavia.forms.databinding.RecyclerFormDecimalTextBinding
import de.midavia.beretta.forms.validator.InputRequired
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.markRequired
import timber.log.Timber

class FormRowDecimalTextViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<FormRowDecimalText>(view) {

    lateinit var binding : RecyclerFormDecimalTextBinding
    lateinit var imeActionListener: TextView.OnEditorActionListener

    var originalKey: String? = null
    private var textWatcher: TextWatcher? = null

    override fun onBind(item: FormRowDecimalText) {
        super.onBind(item)
        binding = RecyclerFormDecimalTextBinding.bind(view)

        // Keep the row key this holder is currently bound to, because the text listener ignores edits
        // for any other key.
        originalKey = item.key

        imeActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
            item.onImeOption?.invoke(actionId)
            // Returning false leaves the action unconsumed, so the EditText's default IME handling
            // still runs after the callback.
            false
        }

        binding.editText.isEnabled = item.enabled
        
        // Shows the first message and how many more exist: three errors give "first message +2",
        // one error gives just that message, and none clears the field's error.
        val checkError = fun() {
            val errors = item.errors
            val error = when {
                errors.isEmpty() -> null
                errors.size == 1 -> errors.first()
                else -> errors.first() + " +" + (errors.size-1)
            }
            if (error.isNullOrBlank()) {
                binding.textInputLayout.error = null
            } else {
                binding.textInputLayout.error = error
            }
        }

        binding.editText.setOnEditorActionListener(imeActionListener)

        // The hint is the title either way; only a row with an InputRequired validator also gets
        // the required marker.
        val requiredValidation = item.validators.firstOrNull { it is InputRequired }
        if (requiredValidation != null) {
            binding.textInputLayout.hint = item.title
            binding.textInputLayout.markRequired()
        } else {
            binding.textInputLayout.hint = item.title
        }
        
        binding.editText.setSelectAllOnFocus(false)
        binding.textInputLayout.suffixText = null
        binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)

        if(item.endIconRes != null) {
            Timber.i("Setting endIcon res in text field")
            binding.textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM)
            binding.textInputLayout.endIconDrawable = view.context.getDrawable(item.endIconRes)
            binding.textInputLayout.setEndIconOnClickListener {
                item.onEndIconClicked?.invoke()
            }
        } else {
            binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
            binding.textInputLayout.endIconDrawable = null
        }

        binding.editText.setSelectAllOnFocus(true)
        binding.textInputLayout.suffixText = item.suffix
        // Without an explicit inputType, the keyboard allows digits, a decimal point and a sign.
        binding.editText.inputType = (item.inputType ?: InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
        binding.editText.imeOptions = binding.editText.imeOptions or 8192
        binding.editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)

        if (item.helperText != null) {
            binding.textInputLayout.isHelperTextEnabled = true
            binding.textInputLayout.helperText = item.helperText
        } else {
            binding.textInputLayout.isHelperTextEnabled = false
            binding.textInputLayout.helperText = null
        }

        binding.textInputLayout.isEnabled = item.enabled

        // Detaches the watcher from the previous bind so that edits to this recycled EditText do
        // not update an earlier item.
        textWatcher?.let { binding.editText.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Ignore changes when this holder is now bound to another row
                if(item.key != originalKey) {
                    Timber.w("text change listener associated to wrong item!!")
                    return
                }

                // This also stops the setText at the end of onBind from counting as a user edit,
                // since that text already equals the value.
                if(item.value == s.toString()) {
                    Timber.w("Row value ${item.value} equals: $s")
                    return
                }

                Timber.i("Changeing value to: $s")

                item.value = s.toString()
                item.didChange?.let { it(item.value) }

                if(!item.dirty) {
                    item.dirty = true
                }

                checkError()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        }
        textWatcher = watcher
        binding.editText.addTextChangedListener(watcher)

        // Losing focus reports the value and shows errors; gaining focus marks the row touched so
        // that later binds show validation.
        binding.editText.setOnFocusChangeListener { _, b ->
            if(!b) {
                item.onFocusLost?.invoke(item.value)
                checkError()
            } else {
                if(!item.touched)
                    item.touched = true
            }
        }

        item.invokeValidation = checkError
        // Errors appear only after interaction or when alwaysShowValidation forces them, so an
        // untouched row starts without error text.
        if(item.touched || item.dirty || item.alwaysShowValidation) {
            checkError()
        } else {
            binding.textInputLayout.error = null
        }

        // Runs after the watcher is attached; the equality check in afterTextChanged keeps it from
        // firing didChange.
        binding.editText.setText(item.value)
    }
}
