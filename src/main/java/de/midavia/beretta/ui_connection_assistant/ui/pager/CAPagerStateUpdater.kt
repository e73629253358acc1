/*
 * Applies each DataState emission to the view model's CAPagerState. Loading sets the progress bar,
 * Response goes to the message queue, and Data rebuilds the whole page list. Each AssistantData
 * becomes a composable lambda whose callbacks feed device–action pairs into the view model's
 * action channel. State is replaced through copy, so fields not named keep their previous values.
 * A fresh PagerState is built on every Data emission, starting at viewModel.selectedPage.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState
import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.core.AssistantData
import de.midavia.beretta.core.DataState
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.ui_connection_assistant.R
import de.midavia.beretta.ui_connection_assistant.views.AssistantPage
import de.midavia.beretta.ui_connection_assistant.views.BleConnectionPage
import timber.log.Timber

/**
 * Class to update [CAPagerState] depending on the given [DataState].
 */
internal class CAPagerStateUpdater(val viewModel: CAPagerViewModel, val device: KnownDevices) {
	/**
	 * Updates the state
	 */
	fun update(state: DataState<List<AssistantData>>) {
		when (state) {
			// Set loading animation
			is DataState.Loading -> viewModel.state.value = viewModel.state.value.copy(progressBarState = state.progressBarState)
			// Append message to message queue
			is DataState.Response -> viewModel.appendToMessageQueue(state.uiComponent)
			// Set list of assistant data to view
			is DataState.Data -> {
				// Create list of assistant screens for device
				val assistantPageList = state.data?.map { assistantData ->
					Timber.i("manualName: ${assistantData.manualName}")
					// Only SCAN_BLE gets the dedicated BLE page; every other action, SCAN_WIFI
					// included, uses the generic page. A null data list yields zero pages.
					when (assistantData.action) {
						AssistantAction.SCAN_BLE -> {
							// The lambda is returned rather than invoked, so the list stores
							// composable content to be rendered later by the pager.
							return@map @Composable {
								BleConnectionPage(
									selectedDevice = device,
									assistantData = assistantData,
									actionChannel = viewModel.actionChannel,
									askPermissionsInteractor = viewModel.askPermissionsInteractor,
									retrieveActivityResultInteractor = viewModel.retrieveActivityResultInteractor,
									showUiComponent = viewModel::appendToMessageQueue,
									openManualCallback = {
										viewModel.actionChannel.trySend(Pair(device, AssistantAction.MANUAL))
									})
							}
						}
						else -> return@map @Composable {
							AssistantPage(
								data = assistantData,
								onActionPressed = { action ->
									when (action) {
										// SCAN_WIFI stays inside the view model as a Wi-Fi scan;
										// any other action is sent as (device, action) with
										// trySend, which does not suspend.
										AssistantAction.SCAN_WIFI -> viewModel.performWifiScan()
										else -> viewModel.actionChannel.trySend(Pair(device, action))
									}
								})
						}
					}
				} ?: emptyList()

				// Add assistant pages to state
				viewModel.state.value = viewModel.state.value.copy(
					selectedDevice = device,
					iconResourceId = R.drawable.ic_baseline_person_24,
					pageTitle = when (device) {
						KnownDevices.IFS -> "Steiner IFS"
						KnownDevices.LRF -> "Steiner LRF"
						// This is the only title taken from string resources; devices not listed
						// here get an empty title.
						KnownDevices.VERACITY_PH -> viewModel.context.getString(R.string.device_name_bur_veracity)
						KnownDevices.NIGHTHUNTER_H35 -> "Nighthunter H35"
						KnownDevices.NIGHTHUNTER_C35 -> "Nighthunter C35"
						KnownDevices.NIGHTHUNTER_S35 -> "Nighthunter S35"
						KnownDevices.BURRIS_THERMAL_S_V2 -> "Burris Thermal Scope Gen. 2"
						KnownDevices.BURRIS_THERMAL_H_V2 -> "Burris Thermal Handheld Gen. 2"
						KnownDevices.BURRIS_THERMAL_H25 -> "Burris Thermal H25"
						KnownDevices.BURRIS_THERMAL_H35 -> "Burris Thermal H35"
						KnownDevices.BURRIS_THERMAL_H50 -> "Burris Thermal H50"
						else -> ""
					},
					pageCount = assistantPageList.size,
					pages = assistantPageList,
					pagerState = PagerState(viewModel.selectedPage)
				)
			}
		}
	}
}
