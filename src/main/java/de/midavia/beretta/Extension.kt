/*
 * Turns model values into display text and form options, and adds two view helpers.
 * bigDecimalToDisplay clamps a number's scale to a fraction-digit range, then formats it with a
 * copy of the shared formatter. The unit helpers build spinner and radio-group options labelled
 * with long names, short names or both. The thermal scope helpers list fixed enum constants as
 * spinner options. The last two functions scroll a RecyclerView so an item is centred and mark an
 * input field as required.
 */
package de.midavia.beretta

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import de.midavia.beretta.forms.FormRowRadioGroup
import de.midavia.beretta.forms.FormRowSpinner
import de.midavia.beretta.shared.getUnitNameLong
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.model.IFSUnit
import de.midavia.beretta.shared.model.UnitType
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope
import de.midavia.beretta.shared.units.MeasurementUnit

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Pattern with at least one integer digit and up to seven fraction digits. It is cloned before
 * each use, so callers' digit limits never change this shared instance.
 */
val formatter = DecimalFormat("#0.#######")


/**
 * Funktion um von BigDecimal zurück in einen lesbaren String zu verwandeln
 * Ein BigDecimal hat viel mehr decimalPlaces als gewünscht, ohne Formatter sähe eine Zahl z.B. so aus:
 * 1.40000000000000000000 statt gewünscht 1.4
 */
fun bigDecimalToDisplay(displayUnitType: MeasurementUnit, value: BigDecimal, minFractionDigits: Int, maxFractionDigits: Int): String{

    val displayValue: BigDecimal = displayUnitType.convert(value, displayUnitType)



    // passe die Anzahl angezeigter Nachkommastellen an

    val displayValueScaled: BigDecimal = if(displayValue.scale() < minFractionDigits){
        // Pads or rounds only when the scale lies outside the range. With min 2, 1.4 becomes 1.40.
        // With max 3, 1.23456 rounds up to 1.235. 2.0005 is an exact tie and goes to the even
        // digit, giving 2.000. A scale already in range is left as it is.
        displayValue.setScale(minFractionDigits, RoundingMode.HALF_EVEN)
    }else if(displayValue.scale() > maxFractionDigits){
        displayValue.setScale(maxFractionDigits, RoundingMode.HALF_EVEN)
    }else{
        displayValue
    }



    // The formatter's own limits decide the printed digits, so with min 2 the value 1.40 prints
    // both fraction digits. The separator comes from the default locale, so a German locale gives
    // 1,40.
    val scaledFormatter = (formatter.clone() as DecimalFormat).apply {
        maximumFractionDigits = maxFractionDigits
        minimumFractionDigits = minFractionDigits
    }
    return scaledFormatter.format(displayValueScaled)

}

/**
 * The option's value is the unit's ifsUnit, and its label is the string resource that the unit
 * holds.
 */
fun UnitType.asOption(resources: Resources): FormRowSpinner.Option<IFSUnit> {
    return FormRowSpinner.Option(this.ifsUnit, resources.getString(this.unit))
}

/**
 * Labels are the enum constants' value fields used directly.
 */
fun thermalScopeImageLocationsToOptions(): List<FormRowSpinner.Option<ThermalScope.ImageLocation>> {
    return listOf(
        FormRowSpinner.Option(ThermalScope.ImageLocation.A, ThermalScope.ImageLocation.A.value),
        FormRowSpinner.Option(ThermalScope.ImageLocation.B, ThermalScope.ImageLocation.B.value),
        FormRowSpinner.Option(ThermalScope.ImageLocation.C, ThermalScope.ImageLocation.C.value)
    )
}

/**
 * The same pattern as the image locations, but each constant's value is converted with toString to
 * give its label.
 */
fun thermalScopeReticleTypeToOptions(): List<FormRowSpinner.Option<ThermalScope.ReticleType>> {
    return listOf(
        FormRowSpinner.Option(ThermalScope.ReticleType.FIRST, ThermalScope.ReticleType.FIRST.value.toString()),
        FormRowSpinner.Option(ThermalScope.ReticleType.SECOND, ThermalScope.ReticleType.SECOND.value.toString()),
        FormRowSpinner.Option(ThermalScope.ReticleType.THIRD, ThermalScope.ReticleType.THIRD.value.toString()),
        FormRowSpinner.Option(ThermalScope.ReticleType.FOURTH, ThermalScope.ReticleType.FOURTH.value.toString()),
        FormRowSpinner.Option(ThermalScope.ReticleType.FIFTH, ThermalScope.ReticleType.FIFTH.value.toString()),
        FormRowSpinner.Option(ThermalScope.ReticleType.SIXTH, ThermalScope.ReticleType.SIXTH.value.toString()),
        FormRowSpinner.Option(ThermalScope.ReticleType.SEVENTH, ThermalScope.ReticleType.SEVENTH.value.toString()),
        FormRowSpinner.Option(ThermalScope.ReticleType.EIGHTH, ThermalScope.ReticleType.EIGHTH.value.toString()),
        FormRowSpinner.Option(ThermalScope.ReticleType.NINETH, ThermalScope.ReticleType.NINETH.value.toString()),
    )
}
fun thermalScopeZeroingTypeToOptions(): List<FormRowSpinner.Option<ThermalScope.ZeroingType>> {
    return listOf(
        FormRowSpinner.Option(ThermalScope.ZeroingType.A, ThermalScope.ZeroingType.A.value),
        FormRowSpinner.Option(ThermalScope.ZeroingType.B, ThermalScope.ZeroingType.B.value),
        FormRowSpinner.Option(ThermalScope.ZeroingType.C, ThermalScope.ZeroingType.C.value),
        FormRowSpinner.Option(ThermalScope.ZeroingType.D, ThermalScope.ZeroingType.D.value),
        FormRowSpinner.Option(ThermalScope.ZeroingType.E, ThermalScope.ZeroingType.E.value),
    )
}

/**
 * The label depends on the flags: both give the long name followed by the short name in
 * parentheses, e.g. "L (S)". One flag gives just that name, and neither gives an empty label.
 */
fun MeasurementUnit.toFormRowOption(context: Context, shortName: Boolean, longName: Boolean): FormRowSpinner.Option<MeasurementUnit> {
    return FormRowSpinner.Option(
        this,
        if (shortName && longName) {
            "${
                getUnitNameLong(
                    this.name,
                    context
                )
            } (${
                getUnitShortName(
                    this.name,
                    context
                )
            })"
        } else if (shortName) {
            getUnitShortName(this.name, context)
        } else if (longName) {
            getUnitNameLong(
                this.name,
                context
            )
        } else {
            ""
        })

}

/**
 * The same label rules as toFormRowOption, producing a radio-group option instead.
 */
fun MeasurementUnit.toRadioGroupOption(context: Context, shortName: Boolean, longName: Boolean): FormRowRadioGroup.Option<MeasurementUnit> {
    return FormRowRadioGroup.Option(
        this,
        if (shortName && longName) {
            "${
                getUnitNameLong(
                    this.name,
                    context
                )
            } (${
                getUnitShortName(
                    this.name,
                    context
                )
            })"
        } else if (shortName) {
            getUnitShortName(this.name, context)
        } else if (longName) {
            getUnitNameLong(
                this.name,
                context
            )
        } else {
            ""
        })

}

fun RecyclerView.smoothScrollToCenteredPosition(position: Int) {
    // Ignores snapPreference and averages the offsets that would align the item's start with the
    // list's start and its end with the list's end, which centres it. For example, -100 and -300
    // give -200, with integer division truncating toward zero. Only the horizontal offset is
    // overridden; the vertical distance still comes from the default calculateDyToMakeVisible.
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            val dx = super.calculateDxToMakeVisible(view, SNAP_TO_START)
            val dtLen = super.calculateDxToMakeVisible(view, SNAP_TO_END)
            return (dx + dtLen) / 2
        }
    }
    smoothScroller.targetPosition = position
    // Does nothing when no layout manager is set.
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun TextInputLayout.markRequired() {
    // Each call appends another " *" to the current hint. A null hint becomes "null *" through
    // toString.
    this.hint = this.hint.toString() + " *"
}
