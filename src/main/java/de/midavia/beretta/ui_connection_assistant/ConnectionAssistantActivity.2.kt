package de.midavia.beretta.ui_connection_assistant

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.shared.model.DeviceListEntry
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceList
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel
import de.midavia.beretta.ui_connection_assistant.ui.navigation.Screen
import de.midavia.beretta.ui_connection_assistant.ui.pager.CAPager
import de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun NavGraphBuilder.addMain(
    navigateBack: () -> Unit,
    navigateToSelectedItem: (deviceListEntry: DeviceListEntry) -> Unit
) {
    composable(
        route = Screen.Main.route,
        arguments = Screen.Main.arguments
    ) {
        // The view model is scoped to this destination's back stack entry and survives
        // recomposition.
        val deviceListViewModel = hiltViewModel<DeviceListViewModel>()

        DeviceList(
            state = deviceListViewModel.state.value,
            onTriggerEvent = deviceListViewModel::onTriggerEvent,
            onBackClick = navigateBack,
            onItemSelected = navigateToSelectedItem,
            appNameAndVersion = deviceListViewModel.appNameAndVersion
        )
    }
}

fun NavGraphBuilder.addPager(
    askPermissionsInteractor: AskPermissionsInteractor,
    retrieveActivityResultInteractor: RetrieveActivityResultInteractor,
    navigateBack: () -> Unit,
    onAssistantAction: (KnownDevices, AssistantAction) -> Unit
) {
    composable(
        route = Screen.Pager.route,
        arguments = Screen.Pager.arguments
    ) {
        // The interactors are set again on every recomposition. The view model outlives
        // recompositions, so it always holds the ones passed most recently.
        val pagerViewModel = hiltViewModel<CAPagerViewModel>().apply {
            this.askPermissionsInteractor = askPermissionsInteractor
            this.retrieveActivityResultInteractor = retrieveActivityResultInteractor
        }

        val scope = rememberCoroutineScope()

        // Forward actions emitted by the pager view model to the caller
        LaunchedEffect(Unit) {
            // A flow from consumeAsFlow can be collected only once, and cancelling its collector
            // cancels the channel. LaunchedEffect(Unit) keeps this to one collection per
            // composition. Collection runs in the remembered scope, so it stops when this
            // destination leaves composition.
            pagerViewModel.actionChannel
                .consumeAsFlow()
                .onEach { (knownDevice, assistantAction) ->
                    onAssistantAction(knownDevice, assistantAction)
                }
                .launchIn(scope)
        }

        CAPager(
            state = pagerViewModel.state.value,
            onTriggerEvent = pagerViewModel::onTriggerEvent,
            onBackClick = navigateBack,
        )
    }
}
