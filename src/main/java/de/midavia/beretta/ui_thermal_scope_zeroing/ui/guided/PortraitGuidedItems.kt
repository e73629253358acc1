package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

/**
 * The items of the portrait guided list, in the order PortraitGuidedLazyColumn adds them. dirty is
 * passed through from the list and not read.
 */

/**
 * Mode tabs: Guided is selected, Manual navigates to the manual mode.
 */
@Composable
internal fun LazyItemScope.PortraitGuidedHeaderContent(navigateToManual: () -> Unit, dirty: Int) {
    TabRow(selectedTabIndex = 0) {
        Tab(
            selected = true,
            onClick = {},
            modifier = Modifier.sizeIn(minWidth = 50.dp, minHeight = 50.dp),
            content = ComposableSingletonsGuidedKt.`lambda-1`
        )
        Tab(
            selected = false,
            onClick = navigateToManual,
            modifier = Modifier.sizeIn(minWidth = 50.dp, minHeight = 50.dp),
            content = ComposableSingletonsGuidedKt.`lambda-2`
        )
    }
}

/**
 * Distance and target radius inputs.
 */
@Composable
internal fun LazyItemScope.PortraitGuidedSecondItem(
    focusRequesterDistance: FocusRequester,
    state: GuidedState,
    events: (GuidedEvents) -> Unit,
    dirty: Int,
    focusRequesterTargetRadius: FocusRequester,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
) {
    GuidedPortraitItem(
        focusRequesterDistance,
        state,
        events,
        focusRequesterTargetRadius,
        focusManager,
        keyboardController
    )
}

/**
 * The target on which the point of impact is picked, with its hints.
 */
@Composable
internal fun LazyItemScope.PortraitGuidedThirdItem(
    state: GuidedState,
    iconTint: Color,
    focusManager: FocusManager,
    events: (GuidedEvents) -> Unit,
) {
    PortraitGuidedColumn(state, iconTint, focusManager, events)
}

/**
 * Horizontal and vertical offset inputs with the base and target coordinates.
 */
@Composable
internal fun LazyItemScope.PortraitGuidedFourthItem(
    focusRequesterHorizontalInput: FocusRequester,
    state: GuidedState,
    events: (GuidedEvents) -> Unit,
    dirty: Int,
    focusRequesterVerticalInput: FocusRequester,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
) {
    PortraitGuidedLambda(
        focusRequesterHorizontalInput,
        state,
        events,
        dirty,
        focusRequesterVerticalInput,
        focusManager,
        keyboardController
    ).invoke(this)
}

/**
 * The transmit button.
 */
@Composable
internal fun LazyItemScope.PortraitGuidedFooter(
    keyboardController: SoftwareKeyboardController?,
    events: (GuidedEvents) -> Unit,
    state: GuidedState,
) {
    PortraitGuidedButton(keyboardController, events, state)
}
