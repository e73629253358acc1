package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import android.util.TypedValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import de.midavia.beretta.components.DefaultScreenUI
import de.midavia.beretta.ui_thermal_scope_zeroing.R

/**
 * Composable function for displaying the guided version of the thermal scope zeroing screen.
 *
 * @param state The current state of the guided screen.
 * @param events A lambda function to handle events triggered from the guided screen.
 * @param navigateToManual A lambda function to navigate to the manual version of the screen.
 */
@ExperimentalComposeUiApi
@Composable
fun Guided(
    state: GuidedState,
    events: (GuidedEvents) -> Unit,
    navigateToManual: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Any orientation other than landscape, including undefined, falls through to the portrait
    // layout. Reading LocalConfiguration means a rotation recomposes and switches layouts.
    if (configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
        LandGuided(state, events, navigateToManual)
    } else {
        PortraitGuided(state, events, navigateToManual)
    }
}

/**
 * Composable function for displaying the landscape-oriented version of the guided screen.
 *
 * @param state The current state of the guided screen.
 * @param events A lambda function to handle events triggered from the guided screen.
 * @param navigateToManual A lambda function to navigate to the manual version of the screen.
 */
@Composable
fun LandGuided(state: GuidedState, events: (GuidedEvents) -> Unit, navigateToManual: () -> Unit) {

}

/**
 * Composable function for displaying the portrait-oriented version of the guided screen.
 *
 * @param state The current state of the guided screen.
 * @param events A lambda function to handle events triggered from the guided screen.
 * @param navigateToManual A lambda function to navigate to the manual version of the screen.
 */
@ExperimentalComposeUiApi
@Composable
fun PortraitGuided(state: GuidedState, events: (GuidedEvents) -> Unit, navigateToManual: () -> Unit) {
    val context = LocalContext.current
    val typedValue = TypedValue()
    // resolveRefs = true follows attribute references, so typedValue.data holds the final colour
    // rather than a resource id. Color(Int) reads it as ARGB.
    context.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
    val iconTint = Color(typedValue.data)
    val focusManager = LocalFocusManager.current
    val (
        distanceFocusRequester,
        targetRadiusFocusRequester,
        horizontalFocusRequester,
        verticalFocusRequester
    ) = FocusRequester.createRefs()
    // This can be null, hence the safe call when hiding the keyboard on Done.
    val keyboardController = LocalSoftwareKeyboardController.current

    DefaultScreenUI(
        progressBarState =  state.progressBarState,
        queue =  state.errorQueue,
        onRemoveHeadFromQueue = remember(events) {
            {
                // remember(events) keeps one lambda instance across recompositions while events is
                // unchanged, so DefaultScreenUI is not handed a new callback each time. The error
                // queue stays owned by the state; the screen only asks for its head to be removed.
                events(GuidedEvents.OnRemoveHeadFromQueue)
            }
        }
    ) {
        // Header tabs, distance and radius, the target, the offsets, the reticle settings (S35)
        // and the transmit button, in this order.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            content = PortraitGuidedLazyColumn(
                state,
                context,
                navigateToManual,
                0,
                distanceFocusRequester,
                events,
                targetRadiusFocusRequester,
                focusManager,
                keyboardController,
                iconTint,
                horizontalFocusRequester,
                verticalFocusRequester
            )
        )
    }
}
