/*
 * Runs the thermal scope zeroing flow inside a nav host whose start destination is the main
 * screen. On first composition, the main screen is replaced by the guided or manual screen chosen
 * by state.mode. Each route carries the device plus the image location value, or selectedZeroing
 * when no image location is set. Guided and manual can switch to each other, and each switch pops
 * the screen that triggered it. The hasNavigated flag, expected to follow InitialNavigationDone,
 * keeps the effect from navigating a second time.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import de.midavia.beretta.components.DefaultScreenUI
import de.midavia.beretta.ui_thermal_scope_zeroing.navigation.Screen
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.Guided
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.GuidedViewModel
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.Manual
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual.ManualViewModel

@ExperimentalComposeUiApi
@Composable
fun Zeroing(
    state: ZeroingState,
    events: (ZeroingEvents) -> Unit,
    navigateBack: () -> Unit,
) {
    // The controller is remembered across recompositions and shared by the launch effect and both
    // switch callbacks.
    val controller = rememberNavController()


    DefaultScreenUI(
        queue = state.errorQueue,
        onRemoveHeadFromQueue = { events(ZeroingEvents.OnRemoveHeadFromQueue) },
    ) {
        // Navigates once to the selected mode, removing the main screen from the back stack
        LaunchedEffect(key1 = "navigateToSelectedMode", block = {

            if (state.hasNavigated) return@LaunchedEffect

            val route = when (state.mode) {
                // The route argument prefers selectedImageLocation; when it is null,
                // selectedZeroing must be non-null or the !! throws.
                ZeroingModes.GUIDED -> {
                    Screen.ZeroingGuided.getRouteWithArguments(
                        state.device,
                        state.selectedImageLocation?.value ?: state.selectedZeroing!!.value
                    )
                }
                ZeroingModes.MANUAL -> {
                    Screen.ZeroingManual.getRouteWithArguments(
                        state.device,
                        state.selectedImageLocation?.value ?: state.selectedZeroing!!.value
                    )
                }
            }

            try {
                // Popping Main inclusively removes the start destination, so pressing back from a
                // mode screen leaves the nav host instead of returning to the main screen.
                controller.navigate(route = route) {
                    popUpTo(Screen.Main.route) {
                        inclusive = true
                    }
                }

                // This event is sent only after navigate returns without throwing.
                events(ZeroingEvents.InitialNavigationDone)
            } catch (e: Exception) {
                // Any exception during navigation closes the whole zeroing screen through the
                // caller's callback.
                navigateBack()
            }


        })

        NavHost(navController = controller, startDestination = Screen.Main.route) {
            addMain()
            // Going from guided to manual pops the guided entry inclusively, so the two modes
            // replace each other instead of stacking.
            addGuided {
                val route = Screen.ZeroingManual.getRouteWithArguments(
                    state.device,
                    state.selectedImageLocation?.value ?: state.selectedZeroing!!.value
                )
                controller.navigate(route = route) {
                    popUpTo(Screen.ZeroingGuided.route) {
                        inclusive = true
                    }
                }
            }
            // This mirrors the guided switch: the manual entry is popped before guided is shown.
            addManual {
                val route = Screen.ZeroingGuided.getRouteWithArguments(
                    state.device,
                    state.selectedImageLocation?.value ?: state.selectedZeroing!!.value
                )
                controller.navigate(route = route) {
                    popUpTo(Screen.ZeroingManual.route) {
                        inclusive = true
                    }
                }
            }
        }
    }
}

@ExperimentalComposeUiApi
@Suppress("FunctionName")
fun NavGraphBuilder.addMain() {
    composable(route = Screen.Main.route) {
        // This is the start destination, which the launch effect leaves on its first run.
        MainContent()
    }
}

@ExperimentalComposeUiApi
@Suppress("FunctionName")
fun NavGraphBuilder.addGuided(
    navigateToManual: () -> Unit,
) {
    composable(route = Screen.ZeroingGuided.route) {
        // The view model is obtained through Hilt and scoped to this back stack entry, so it is
        // discarded when the entry is popped.
        val model = hiltViewModel<GuidedViewModel>()
        val state = model.state
        Guided(state = state.value, events = model::onTriggerEvent, navigateToManual = navigateToManual)
    }
}

@ExperimentalComposeUiApi
@Suppress("FunctionName")
fun NavGraphBuilder.addManual(
    navigateToGuided: () -> Unit,
) {
    composable(route = Screen.ZeroingManual.route) {
        val model = hiltViewModel<ManualViewModel>()
        val state = model.state

        Manual(state = state.value, events = model::onTriggerEvent, navigateToGuided)
    }
}
