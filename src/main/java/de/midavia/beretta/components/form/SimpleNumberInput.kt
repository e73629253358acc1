/*
 * Shows a BigDecimal as formatted text in an outlined text field with a unit label at the end, and
 * reports the text back as a string through onValueChange. The local text state follows
 * actualValue whenever the field is unfocused or reset is true. While focused, typed text is kept
 * locally and handed to the callback only when focus is lost. Gaining focus scrolls the field into
 * view, and an error line appears beneath it when isError is set.
 */
package de.midavia.beretta.components.form

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign

import de.midavia.beretta.shared.bigDecimalToDisplay
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnit

import java.math.BigDecimal

import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@ExperimentalComposeUiApi
@Composable
fun SimpleNumberInputBigDecimal(
    modifier: Modifier = Modifier,
    label: String,
    actualValue: BigDecimal?,
    enabled: Boolean,
    minFractionDigits: Int = 0,
    maxFractionDigits: Int = 0,
    displayUnitType: MeasurementUnit,
    isError: Boolean = false,
    errorMessage: String? = null,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    reset: Boolean,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    // Starts false and only changes when the field reports a focus change, so the sync block below
    // runs on every recomposition until the field is focused.
    val currentlyFocused = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Remembered across recompositions. It starts empty and holds the text the user edits, which
    // can differ from actualValue while focused.
    val textFieldValue = remember { mutableStateOf("") }

    // Keep the displayed text in sync with the value unless the user is editing it
    if (reset || !currentlyFocused.value) {
        // A null value clears the field rather than formatting anything, so the field shows empty
        // text and no number.
        if (actualValue == null) {
            textFieldValue.value = ""
        } else {
            textFieldValue.value = bigDecimalToDisplay(displayUnitType, actualValue, minFractionDigits, maxFractionDigits)
        }
    }

    // With the Unit key this runs once, when the composable enters composition. It does nothing
    // for a null value.
    LaunchedEffect(Unit) {
        if (actualValue != null) {
            textFieldValue.value = bigDecimalToDisplay(displayUnitType, actualValue, minFractionDigits, maxFractionDigits)
        }
    }

    Column {
        OutlinedTextField(
            value = textFieldValue.value,
            // While focused, the value is only reported when focus is lost
            onValueChange = {textFieldValue.value = it; if (!currentlyFocused.value) { onValueChange(it) } },
            modifier = modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged {
                    // Setting this to false lets the next recomposition replace the typed text
                    // with the formatted actualValue.
                    currentlyFocused.value = it.isFocused
                    if (it.isFocused) {
                        // bringIntoView is a suspend call, so it runs in the remembered scope,
                        // which lives as long as this composable.
                        scope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    } else {
                        // Losing focus is where the edited text is delivered, as the raw string.
                        // Turning it into a number is left to the caller.
                        onValueChange(textFieldValue.value)
                    }
                },
            enabled = enabled,
            readOnly = false,
            textStyle = LocalTextStyle.current.copy(textAlign = TextAlign.End),
            label = { Text(label) },
            trailingIcon = {
                Text(getUnitShortName(displayUnitType.name, context))
            },
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
        )
        if (isError) {
            // A null message still shows the error line, with empty text.
            ErrorSubText(errorMessage ?: "")
        }

    }
}
