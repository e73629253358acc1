/*
 * Binds a row to two number fields, altitude and temperature, and writes every edit straight back
 * into the row's environment-conditions object. On each bind it builds display formatters for the
 * row's configured units and shows the unit short names as suffixes. It then fills the fields with
 * converted values and hooks text watchers that convert typed text back with the same formatters.
 * The holder keeps the watchers it added so that the next bind can remove them before any text is
 * set.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.ui

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.ui_ballistics.databinding.RecyclerDaItemBinding

class DensityAltitudeItemViewHolder(view: View) :
    GenericItemListAdapter.BaseViewHolder<DensityAltitudeItem>(view) {
    lateinit var binding: RecyclerDaItemBinding
    private var altitudeWatcher: TextWatcher? = null
    private var temperatureWatcher: TextWatcher? = null
    override fun onBind(item: DensityAltitudeItem) {
        super.onBind(item)

        binding = RecyclerDaItemBinding.bind(view)

        // The watchers below capture these formatters, so their conversions keep using the units
        // that were configured when this bind ran.
        val heightAboveSeaLevelFormatter =
            item.environmentConditionsData.heightAboveSeaLevelDisplayFormatter(
                item.unitConfigurationData.unitHeightAboveSeaLevel
            )

        val temperatureFormatter =
            item.environmentConditionsData.temperatureDisplayFormatter(
                item.unitConfigurationData.unitTemperature
            )

        binding.run {
            altitudeLayout.suffixText = item.unitConfigurationData.unitHeightAboveSeaLevel
                .getUnitShortName(view.context)
            temperatureLayout.suffixText = item.unitConfigurationData.unitTemperature
                .getUnitShortName(view.context)

            // configure layout and edit text
            listOf(
                altitudeText,
                temperatureText
            ).forEach {
                it.setSelectAllOnFocus(true)
                // Signed decimal input lets a value such as -12.5 be typed, for example a
                // temperature below zero.
                it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or
                        InputType.TYPE_NUMBER_FLAG_SIGNED
                it.imeOptions = it.imeOptions or 8192
                it.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            }

            // This removal must come before setText. If a recycled holder is rebound from row A to
            // row B, setText would otherwise fire A's watcher and write B's displayed value into
            // A's data.
            altitudeWatcher?.let { altitudeText.removeTextChangedListener(it) }
            temperatureWatcher?.let { temperatureText.removeTextChangedListener(it) }

            // Set target edit text
            altitudeText.setText(
                heightAboveSeaLevelFormatter.toDisplay(item.environmentConditionsData.heightAboveSeaLevel)
            )

            temperatureText.setText(
                temperatureFormatter.toDisplay(item.environmentConditionsData.temperature)
            )

            // The watcher is added only after setText, so filling the field does not run a
            // conversion back into the data. From here on every change, including clearing the
            // field, passes the text through fromDisplay and stores the result. It is saved so the
            // next onBind can remove exactly this listener.
            altitudeText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val convertedValue =
                        heightAboveSeaLevelFormatter.fromDisplay(s.toString())
                    item.environmentConditionsData.heightAboveSeaLevel = convertedValue
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }.also { altitudeWatcher = it })

            temperatureText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val convertedValue = temperatureFormatter.fromDisplay(s.toString())
                    item.environmentConditionsData.temperature = convertedValue
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }.also { temperatureWatcher = it })
        }
    }
}
