/*
 * Shows a row of environment conditions (altitude, temperature, barometric pressure, relative
 * humidity) as editable numeric fields and writes each edit straight back into the bound item's
 * environmentConditionsData. On every bind, unit formatters chosen from the item's unit
 * configuration turn stored values into display text, and the same formatters parse edits back.
 * The holder tracks its text watchers so that a recycled view drops the previous item's listeners
 * before new text is set. A button forwards taps to the item's optional load callback.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.ui

import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.fuzzyStringFromDisplay
import de.midavia.beretta.ui_ballistics.databinding.RecyclerNoDaItemBinding
import timber.log.Timber
import java.math.BigDecimal

class NoDensityAltitudeItemViewHolder(view: View) :
    GenericItemListAdapter.BaseViewHolder<NoDensityAltitudeItem>(view) {

    /**
     * Reassigned on every onBind, so reading it before the first bind throws.
     */
    lateinit var binding: RecyclerNoDaItemBinding

    /**
     * Each watcher is stored with its field so it can later be removed from the exact EditText it
     * was added to.
     */
    private val textWatchers = mutableListOf<Pair<EditText, TextWatcher>>()

    override fun onBind(item: NoDensityAltitudeItem) {
        super.onBind(item)

        binding = RecyclerNoDaItemBinding.bind(view)

        // The same formatter instance is used for both toDisplay and fromDisplay, so edits are
        // parsed in the unit they are shown in.
        val conversionH_unit = item.environmentConditionsData.heightAboveSeaLevelDisplayFormatter(item.unitConfigurationData.unitHeightAboveSeaLevel)
        val conversionT_unit = item.environmentConditionsData.temperatureDisplayFormatter(item.unitConfigurationData.unitTemperature)
        val conversionB_unit = item.environmentConditionsData.barometricPressureDisplayFormatter(item.unitConfigurationData.unitBarometricPressure)

        binding.run {
            altitudeLayout.suffixText = item.unitConfigurationData.unitHeightAboveSeaLevel.getUnitShortName(view.context)
            temperatureLayout.suffixText = item.unitConfigurationData.unitTemperature.getUnitShortName(view.context)
            barometricPressureLayout.suffixText = item.unitConfigurationData.unitBarometricPressure.getUnitShortName(view.context)
            relativeHumidityLayout.suffixText = "%"

            // All four fields get these input settings again on every bind: signed decimal
            // numbers, right-aligned, fully selected on focus.
            listOf(
                altitudeText, temperatureText, relativeHumidityText, barometricPressureText
            ).forEach {
                it.apply {
                    setSelectAllOnFocus(true)
                    inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                    imeOptions = imeOptions or 8192
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                }
            }

            // This must run before setText below. Otherwise setText would fire the previous bind's
            // watchers and write values into the earlier item, and watchers would pile up on a
            // recycled view.
            textWatchers.forEach { (field, watcher) -> field.removeTextChangedListener(watcher) }
            textWatchers.clear()
            altitudeText.setText(
                conversionH_unit.toDisplay(item.environmentConditionsData.heightAboveSeaLevel))
            temperatureText.setText(
                conversionT_unit.toDisplay(item.environmentConditionsData.temperature))
            barometricPressureText.setText(
                conversionB_unit.toDisplay(item.environmentConditionsData.barometricPressure))
            // Humidity skips the unit formatters and is shown truncated to an integer, for example
            // 45.7 shown as "45".
            relativeHumidityText.setText(
                item.environmentConditionsData.relativeHumidity.toInt().toString())

            // Watchers are attached only after the fields are filled, so filling them does not
            // trigger a write-back. From then on, every keystroke updates the item.
            textWatchers += altitudeText to altitudeText.doAfterTextChanged { text ->
                item.environmentConditionsData.heightAboveSeaLevel =
                    conversionH_unit.fromDisplay(text.toString())
            }
            textWatchers += temperatureText to temperatureText.doAfterTextChanged { text ->
                item.environmentConditionsData.temperature =
                    conversionT_unit.fromDisplay(text.toString())
            }
            textWatchers += barometricPressureText to barometricPressureText.doAfterTextChanged { text ->
                item.environmentConditionsData.barometricPressure =
                    conversionB_unit.fromDisplay(text.toString())
            }
            textWatchers += relativeHumidityText to relativeHumidityText.doAfterTextChanged { text ->
                val humidityText = fuzzyStringFromDisplay(text.toString())
                // If the cleaned text is not a valid number, the error is logged and zero is
                // stored instead of keeping the earlier value.
                item.environmentConditionsData.relativeHumidity = try {
                    BigDecimal(humidityText)
                }catch (e:Exception){
                    Timber.e(e)
                    BigDecimal(0)
                }
            }

            loadDataBtn.setOnClickListener {
                // The callback is nullable, so a tap does nothing when no callback is set.
                item.onLoadEnvironmentData?.invoke()
            }
        }
    }

}
