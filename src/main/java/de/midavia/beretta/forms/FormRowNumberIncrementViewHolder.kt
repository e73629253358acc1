/*
 * Shows a FormRowNumberIncrement as a text field with start and end icons that decrement and
 * increment it, the title as hint and an optional suffix and extra icon. Typed text is parsed and
 * passed to setManual, and then the first failing validator's message is shown as the error. The
 * IME next and done actions rewrite the field with the value the row kept. Holders are reused, so
 * each bind removes the previous TextWatcher before it writes new text and attaches a fresh one.
 */
package de.midavia.beretta.forms

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.midavia.forms.databinding.RecyclerFormNumberIncrementBinding
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder

class FormRowNumberIncrementViewHolder(view: View) :
    BaseViewHolder<FormRowNumberIncrement<*>>(view) {

    /**
     * The binding is recreated on every bind. isInitialized tells the first bind apart from a
     * rebind.
     */
    lateinit var binding: RecyclerFormNumberIncrementBinding
    lateinit var textWatcher: TextWatcher


    override fun onBind(item: FormRowNumberIncrement<*>) {
        super.onBind(item)
        // Removing the old watcher here means the setText below neither reaches the previous item
        // nor runs setManual.
        if (::binding.isInitialized) {
            binding.editText.removeTextChangedListener(textWatcher)
        }

        binding = RecyclerFormNumberIncrementBinding.bind(view)
        binding.editTextLayout.hint = item.title
        binding.editText.setText(item.value.toString())
        // Int rows allow digits only, and every other type also allows a decimal point.
        binding.editText.inputType =
            if (item.value is Int) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.editText.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        binding.editTextLayout.tag = item.key
        // The watcher is attached by the time an icon is clicked, so setText also runs
        // afterTextChanged, and that calls setManual with the same in-range value and fires
        // onValueChanged.
        binding.editTextLayout.setEndIconOnClickListener {
            binding.editText.setText(item.increment().toString())
        }
        binding.editTextLayout.setStartIconOnClickListener {
            binding.editText.setText(item.decrement().toString())
        }
        binding.editTextLayout.isEnabled = item.enabled
        binding.editText.isEnabled = item.manualInputEnabled
        binding.editTextLayout.suffixText = item.suffix.orEmpty()
        binding.editText.tag = item.key

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(newInput: Editable) {
                // Text that does not parse, such as "" or "-", leaves value as it was, yet the
                // validators below still run on it.
                newInput.toString().toNumberOrNull()?.let { newValue ->
                    item.setManual(newValue)
                }

                // Each hasError pair is keyed by its first component, which becomes the error
                // text. toMap merges duplicate keys, and the later pair wins.
                val matchingValidation = item.validators
                    .map {
                        return@map it.hasError(item.value)
                    }
                    .toMap()
                    .entries
                    .firstOrNull { entry ->
                        entry.value
                    }
                if (matchingValidation == null) {
                    binding.editTextLayout.error = null
                } else {
                    binding.editTextLayout.error = matchingValidation.key
                }
            }
        }
        binding.editText.addTextChangedListener(textWatcher)
        // Returning false lets the default IME handling, such as moving focus, still run.
        // Unparseable text is replaced with the current value.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_DONE -> {
                    binding.editText.text.toString().toNumberOrNull()?.let { newValue ->
                        binding.editText.setText(item.setManual(newValue).toString())
                    } ?: binding.editText.setText(item.value.toString())
                    binding.editText.clearFocus()
                }
            }
            false
        }
        // The extra icon is shown only when a resource is set. The click listener is always
        // attached and does nothing when there is no callback.
        item.additionalOptionRes?.let {
            binding.additionalClickOption.visibility = View.VISIBLE
            binding.additionalClickOption.setImageResource(it)
        } ?: run { binding.additionalClickOption.visibility = View.GONE }
        binding.additionalClickOption.setOnClickListener {
            item.additionalOptionClicked?.invoke()
        }
    }
}
