/*
 * Binds one truing row in a list, where the user enters a range and the observed impact offset for
 * a drop and can ask the ballistic engine for the predicted drop at that range. onBind fills three
 * text fields and a high/low radio group from the item's drop. It then attaches listeners that
 * write edits back into that shared drop object and report it through the item's didChange
 * callback. The sign in the drop field is held in neededPrefix and kept in step with the radio
 * group by setPrefix, while range edits are debounced before they start calculateDrop, which
 * computes on an IO coroutine and posts the formatted result on the main thread.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing

import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import de.midavia.beretta.ballistics_domain.engine.Drop
import de.midavia.beretta.generic.GenericItemListAdapter.BaseViewHolder
import de.midavia.beretta.shared.debounce
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnit.Distance
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.databinding.RecyclerTruingInputBinding
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class TruingInputItemViewHolder(view: View) : BaseViewHolder<TruingInputItem>(view) {
    lateinit var binding: RecyclerTruingInputBinding
    /**
     * Either "-" or "+"; it decides which sign setPrefix forces onto the drop field and whether
     * dropTextWatcher negates the parsed value.
     */
    lateinit var neededPrefix: String
    lateinit var item: TruingInputItem
    lateinit var drop: Drop
    /**
     * Kept so the next onBind can detach them; a reused holder would otherwise stack listeners on
     * the same fields and apply each edit once per earlier bind.
     */
    private var dropTextWatcher: TextWatcher? = null
    private var rangeTextWatcher: TextWatcher? = null
    private var impactAtTextWatcher: TextWatcher? = null

    // Applies a new range entry once typing pauses
    val debounceTextListener: (Editable) -> Unit = debounce<Editable>(200L, CoroutineScope(Dispatchers.Main)) {
        // Blank input, such as a cleared field, leaves the stored distance unchanged and starts no
        // calculation.
        val currentValue = it.toString()
        if(currentValue.isBlank()) return@debounce
        drop.distance.value = item.zeroDistanceFormatter.fromDisplay(currentValue)
        item.didChange?.invoke(drop)
        calculateDrop()
    }

    /**
     * Forces the drop field to begin with neededPrefix: with prefix "-", "12" becomes "-12" and
     * "+12" becomes "-12", while "-12" is left alone and no text change fires.
     */
    fun setPrefix() {
        val currentValue = binding.dropEditText.text.toString()
        if (currentValue.startsWith("+") || currentValue.startsWith("-")) {
            val prefix = currentValue.substring(0, 1)
            if (prefix != neededPrefix) {
                binding.dropEditText.setText("${this.neededPrefix}${currentValue.substring(1)}")
                // Rewriting the text resets the cursor, so it is moved to the end to let typing
                // continue after the rewritten value.
                Selection.setSelection(binding.dropEditText.text as Spannable, binding.dropEditText.text!!.length)
            }
        } else {
            binding.dropEditText.setText("$neededPrefix${currentValue}")
            Selection.setSelection(binding.dropEditText.text as Spannable, binding.dropEditText.text!!.length)
        }
    }

    /**
     * Asks the engine for the path at the drop's range using the item's ammunition, drag, sight
     * height, environment and zero data, stores it in drop.calculatedDrop and shows it in
     * dopcardDropInfo.
     */
    fun calculateDrop() {
        // Local copies pin the item and drop of the current bind, so a later rebind does not
        // change which drop the background job writes to.
        val item = item
        val drop = drop
        // A zero range is skipped, so a fresh row with no distance starts no engine call.
        if (drop.distance.value.compareTo(BigDecimal(0)) == 0) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = item.ballisticEngine!!.getDopeCardResultForDistance(
                    item.ballisticEngineData.ammunition,
                    item.ballisticEngineData.dragFunction,
                    item.ballisticEngineData.sightHeight,
                    item.ballisticEngineData.environment,
                    item.ballisticEngineData.zeroDistance,
                    drop.distance,
                    useDensityAltitude = item.ballisticEngineData.useDensityAltitude
                )
                // The engine path is taken as inches; dropFormatter converts it to the display
                // unit when it is shown.
                drop.calculatedDrop = Distance.Value(
                    BigDecimal(result.path),
                    unit = Distance.Inch,
                )

                CoroutineScope(Dispatchers.Main).launch {
                    // A row bound to another drop in the meantime keeps its own text.
                    if (this@TruingInputItemViewHolder.drop !== drop) return@launch
                    binding.dopcardDropInfo.setText(
                        item.dropFormatter.toDisplayWithUnit(
                            drop.calculatedDrop.value,
                            getUnitShortName(item.dropFormatter.dispUnit.name, view.context)
                        )
                    )

                }

            } catch (e: Exception) {
                // Errors, including a missing engine, are only logged and leave the label showing
                // its previous text.
                Timber.e(e)
            }
        }
    }

    override fun onBind(item: TruingInputItem) {
        super.onBind(item)
        val imageRadioOff = ContextCompat.getDrawable(view.context, com.midavia.forms.R.drawable.radio_off)
        val imageRadioOn = ContextCompat.getDrawable(view.context, com.midavia.forms.R.drawable.radio_on)

        this.item = item
        // Local to this bind, these track the previous focus state so the focus listeners can act
        // only on a change from focused to unfocused.
        var rangeEditTextHasFocus = false
        var actualDropHasFocus = false

        binding = RecyclerTruingInputBinding.bind(view)
        // Old watchers are detached before the setText calls below, so filling the fields from the
        // drop fires no change callbacks.
        dropTextWatcher?.let { binding.dropEditText.removeTextChangedListener(it) }
        rangeTextWatcher?.let { binding.rangeEditText.removeTextChangedListener(it) }
        impactAtTextWatcher?.let { binding.impactAt.removeTextChangedListener(it) }
        drop = item.drop
        // LOW maps to "-", any other position to "+".
        neededPrefix = if (drop.impactPosition == Drop.ImpactPosition.LOW) "-" else "+"

        binding.dropTextInputLayout.suffixText = getUnitShortName(item.dropFormatter.dispUnit.name, view.context)
        binding.rangeTextInputLayout.suffixText = getUnitShortName(item.zeroDistanceFormatter.dispUnit.name, view.context)
        binding.dropEditText.setText(item.dropFormatter.toDisplay(drop.difference.value))
        binding.rangeEditText.setText(item.zeroDistanceFormatter.toDisplay(drop.distance.value))
        binding.impactAt.setText(item.dropFormatter.toDisplay(item.drop.difference.value))
        binding.impactAtLayout.suffixText = getUnitShortName(item.dropFormatter.dispUnit.name, view.context)
        binding.rangeEditText.setSelectAllOnFocus(true)

        binding.dropEditText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
        binding.rangeEditText.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER
        binding.impactAt.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_CLASS_NUMBER

        binding.dropEditText.imeOptions = 8192
        binding.rangeEditText.imeOptions = 8192
        binding.impactAt.imeOptions = 8192

        binding.dropEditText.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        binding.rangeEditText.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
        binding.impactAt.textAlignment = View.TEXT_ALIGNMENT_TEXT_END

        binding.radioBtnLow.background = if (neededPrefix == "-") imageRadioOn else imageRadioOff
        binding.radioBtnHigh.background = if (neededPrefix == "+") imageRadioOn else imageRadioOff

        binding.calculateDrop.setOnClickListener {
            calculateDrop()
        }

        dropTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                var currentValue = s.toString()
                // Example with prefix "-": "-1.5" is stripped to "1.5", parsed and multiplied by
                // -1, so drop.difference becomes -1.5.
                if (currentValue.startsWith(neededPrefix)) {
                    currentValue = currentValue.substring(1)
                }
                val directionMultiplier = if (neededPrefix == "-") BigDecimal(-1) else BigDecimal.ONE
                drop.difference.value = item.dropFormatter.fromDisplay(currentValue) * directionMultiplier
                item.didChange?.invoke(drop)
                // If setPrefix rewrites the text, this watcher runs once more; on that pass the
                // prefix already matches, so setPrefix changes nothing and the recursion stops.
                setPrefix()
            }
        }.also { binding.dropEditText.addTextChangedListener(it) }

        rangeTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Passes the non-null text to the debounced handler, so only the last edit within 200
            // ms updates the range.
            override fun afterTextChanged(s: Editable?) = s?.let(debounceTextListener) ?: Unit
        }.also { binding.rangeEditText.addTextChangedListener(it) }

        // Leaving the range field recalculates at once rather than waiting for the debounce.
        binding.rangeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (rangeEditTextHasFocus and !hasFocus) {
                calculateDrop()
            }
            rangeEditTextHasFocus = hasFocus
        }

        // Leaving the impact field re-applies the sign and reports the drop again.
        binding.impactAt.setOnFocusChangeListener { _, hasFocus ->
            if (actualDropHasFocus and !hasFocus) {
                setPrefix()
                item.didChange?.invoke(drop)
            }
            actualDropHasFocus = hasFocus
        }

        impactAtTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val currentValue = it.toString()
                    val value = item.dropFormatter.fromDisplay(currentValue)
                    // BigDecimal.compareTo yields -1, 0 or 1, so a negative entry means LOW and a
                    // positive one HIGH.
                    val impact = when(value.compareTo(BigDecimal.ZERO)) {
                        -1 -> Drop.ImpactPosition.LOW
                        0 -> null
                        1 -> Drop.ImpactPosition.HIGH
                        else -> null
                    }

                    // Zero keeps the earlier impact position, since it gives no direction.
                    if(impact != null) {
                        drop.impactPosition = impact
                    }

                    drop.difference = Distance.Value(
                        value,
                        item.impactAtFormatter.internalUnit as Distance,
                    )
                    setPrefix()
                    // The drop field gets only the magnitude; its own watcher then applies the
                    // sign from neededPrefix.
                    binding.dropEditText.setText(item.dropFormatter.toDisplay(value.abs()))
                    // Checking the radio button runs the radio group listener below, which updates
                    // neededPrefix and the button images to match the new position.
                    binding.radioGroup.check(when(drop.impactPosition) {
                        Drop.ImpactPosition.HIGH -> R.id.radioBtnHigh
                        else -> R.id.radioBtnLow
                    })
                }
            }
        }.also { binding.impactAt.addTextChangedListener(it) }

        // Each choice sets the prefix and impact position, reports the drop, rewrites the drop
        // field's sign and swaps the on and off images.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val (checkedRadioButton, uncheckedRadioButton) = if (checkedId == R.id.radioBtnHigh) {
                neededPrefix = "+"
                drop.impactPosition = Drop.ImpactPosition.HIGH
                item.didChange?.invoke(drop)
                setPrefix()
                binding.radioBtnHigh to binding.radioBtnLow
            } else {
                neededPrefix = "-"
                drop.impactPosition = Drop.ImpactPosition.LOW
                item.didChange?.invoke(drop)
                setPrefix()
                binding.radioBtnLow to binding.radioBtnHigh
            }
            checkedRadioButton.background = imageRadioOn
            uncheckedRadioButton.background = imageRadioOff
            // The impact field is rewritten from the stored signed difference, which runs
            // impactAtTextWatcher again.
            binding.impactAt.setText(item.dropFormatter.toDisplay(drop.difference.value))
        }

        // Runs after the watchers are attached, so if the prefix has to be added or changed,
        // dropTextWatcher writes the resulting signed value back into the drop.
        setPrefix()

        calculateDrop()
    }
}
