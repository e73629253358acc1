/*
 * Places the transmit button as a lazy-list item: a 12 dp gap, then a full-width button with 8 dp
 * horizontal padding and the button_transmit label, then a 24 dp gap below it.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.midavia.beretta.ui_thermal_scope_zeroing.R

@Composable
internal fun LazyItemScope.PortraitGuidedButton(
    keyboardController: SoftwareKeyboardController?,
    events: (GuidedEvents) -> Unit,
    state: GuidedState,
) {
    Spacer(Modifier.size(12.dp))
    // The click handler keeps the state object passed to this composition and reads its xOffset
    // and yOffset only when the click fires.
    Button(
        onClick = TransmitButtonClick(keyboardController, events, state),
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp, 0.dp),
        content = {
            Text(text = stringResource(R.string.button_transmit))
        }
    )
    Spacer(Modifier.size(24.dp))
}
