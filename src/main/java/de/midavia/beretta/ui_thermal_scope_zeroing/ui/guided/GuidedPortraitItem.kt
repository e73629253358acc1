/*
 * Renders one lazy-list row with two number fields side by side: distance to target and target
 * radius. Each field reads its value, enabled flag, unit and error flag from GuidedState and
 * reports edits only through the events callback, as DistanceInputChanged or TargetRadiusChanged.
 * State is never changed here, so a typed value appears only after the caller handles the event
 * and supplies new state. The Done key on either field clears focus and hides the keyboard.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import de.midavia.beretta.components.form.SimpleNumberInputBigDecimal
import de.midavia.beretta.ui_thermal_scope_zeroing.R

/**
 * The caller owns both focus requesters and must use these same instances to move focus, since
 * each is attached to one field's modifier. keyboardController may be null, and then Done only
 * clears focus.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun LazyItemScope.GuidedPortraitItem(
    focusRequesterDistance: FocusRequester,
    state: GuidedState,
    events: (GuidedEvents) -> Unit,
    focusRequesterTargetRadius: FocusRequester,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
) {
    // Top alignment keeps both fields' top edges level even when only one shows its error message
    // and grows taller.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // fillMaxWidth(0.5f) comes before the padding, so the 8 dp end gap sits inside the half
        // width: of a 360 dp row, the field gets 180 dp, of which 172 dp holds the input.
        // remember(events) keeps the same change lambda across recompositions and rebuilds it only
        // when a different events instance arrives.
        SimpleNumberInputBigDecimal(
            modifier = Modifier
                .focusRequester(focusRequesterDistance)
                .fillMaxWidth(0.5f)
                .padding(end = 8.dp),
            label = stringResource(R.string.input_distance_to_target),
            actualValue = state.distance,
            enabled = state.distanceEnabled,
            minFractionDigits = 0,
            maxFractionDigits = 1,
            displayUnitType = state.distanceUnit,
            isError = state.distanceInvalid,
            errorMessage = stringResource(R.string.error_not_a_number),
            onValueChange = remember(events) { { events(GuidedEvents.DistanceInputChanged(it)) } },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            ),
            false
        )
        // This field has no width modifier of its own and follows the distance field; its 8 dp
        // start padding adds to the other's end padding for a 16 dp gap. Like the distance field,
        // it accepts zero or one fraction digit.
        SimpleNumberInputBigDecimal(
            modifier = Modifier
                .focusRequester(focusRequesterTargetRadius)
                .padding(start = 8.dp),
            label = stringResource(R.string.input_target_radius),
            actualValue = state.targetRadius,
            enabled = state.targetRadiusEnabled,
            minFractionDigits = 0,
            maxFractionDigits = 1,
            displayUnitType = state.targetRadiusUnit,
            isError = state.targetRadiusInvalid,
            errorMessage = stringResource(R.string.error_not_a_number),
            onValueChange = remember(events) { { events(GuidedEvents.TargetRadiusChanged(it)) } },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            ),
            false
        )
    }
}
