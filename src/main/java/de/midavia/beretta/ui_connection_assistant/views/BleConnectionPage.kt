/*
 * Renders one step of a connection assistant: an optional illustration, markdown text, an optional
 * manual button, and a Bluetooth LE scan with its list of results. The composable passes its
 * collaborators to a Hilt view model once. It then reads five state flows from that model:
 * results, the scanning flag, the selected result, the connecting flag and the connection outcome,
 * and it redraws whenever one of them changes. Scan, cancel and item taps call back into the
 * model, while the manual button goes to the caller's callback. Landscape and portrait build the
 * same pieces and differ only in how they are arranged.
 */
package de.midavia.beretta.ui_connection_assistant.views

import android.content.res.Configuration
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import de.midavia.beretta.components.HeaderText
import de.midavia.beretta.components.HeaderTextWidget
import de.midavia.beretta.components.ScanResultItem
import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.core.AssistantData
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.shared.bluetooth.scanner.BleScanResult
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import de.midavia.beretta.ui_connection_assistant.R
import de.midavia.beretta.ui_connection_assistant.getResourceId
import io.noties.markwon.Markwon
import kotlinx.coroutines.channels.Channel

/**
 * Reads the current orientation, so rotating the device recomposes the page into the other layout
 * while the view model and its scan state stay the same.
 */
@Composable
fun BleConnectionPage(
    selectedDevice: KnownDevices,
    assistantData: AssistantData,
    actionChannel: Channel<Pair<KnownDevices, AssistantAction>>,
    askPermissionsInteractor: AskPermissionsInteractor,
    retrieveActivityResultInteractor: RetrieveActivityResultInteractor,
    showUiComponent: (uiMessage: UIComponent) -> Unit,
    openManualCallback: (manualFile: String) -> Unit,
) {
    // The view model comes from the nearest Hilt owner, so it outlives recompositions and
    // rotation, and every state flow collected below belongs to this one instance.
    val model = hiltViewModel<BleConnectionPageViewModel>()
    // With the Unit key this block runs only on the first composition and is not re-run for later
    // recompositions. If the parameters change afterwards, the model keeps the values set here.
    // Every callback the model uses, including the message queue, has to be assigned here before
    // the user can start a scan.
    LaunchedEffect(Unit) {
        model.askPermissionsInteractor = askPermissionsInteractor
        model.retrieveActivityResultInteractor = retrieveActivityResultInteractor
        model.actionChannel = actionChannel
        model.selectedDevice = selectedDevice
        model.appendMessageToQueue = showUiComponent
    }

    val context = LocalContext.current

    // Each collectAsState turns a model flow into Compose state, so a new emission recomposes only
    // the readers below. A scan that adds results, for example, redraws the list and the header.
    val scanResult by model.scanResult.collectAsState()
    val scanning by model.scanning.collectAsState()
    val selectedScanResult by model.selectedScanResult.collectAsState()
    val connecting by model.connecting.collectAsState()
    val connectionSuccess by model.connectionSuccess.collectAsState()

    // Saved through rememberSaveable, so it survives rotation and process recreation. While it
    // stays false, the scan or cancel button is shown.
    var userDoesNotWantToScan by rememberSaveable {  mutableStateOf(false) }

    val image = assistantData.image
    // getResourceId maps the assistant's image value to a drawable id. With no image, the image
    // box and its spacer are left out of both layouts.
    val resourceId = if(image != null) image.getResourceId() else null

    // make layout responsive on landscape mode
    val configuration = LocalConfiguration.current
    // Landscape puts a fixed 180 dp square image to the left of a column holding all the text and
    // controls.
    if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (resourceId != null) {
                Box(
                    Modifier
                        .size(180.dp)
                        .aspectRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        modifier = Modifier.aspectRatio(1f),
                        contentScale = ContentScale.Inside,
                        painter = painterResource(resourceId),
                        contentDescription = "Turn on wifi",
                    )
                }
                Spacer(modifier = Modifier.size(16.dp))
            }

            // This column holds the same sequence as the portrait layout: text, manual button,
            // scan control, header, results, progress.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each content string gets its own TextView. The markdown is rendered only inside
                // factory, which Compose calls when it first creates that view.
                assistantData.content.forEach { input ->
                    AndroidView(
                        factory = { context ->
                            val markwon = Markwon.create(context)
                            val textView = TextView(context)
                            markwon.setMarkdown(textView, input)
                            textView
                        }
                    )
                }

                Spacer(modifier = Modifier.size(16.dp))

                // The button exists only when a manual name is set. Its click passes that name to
                // openManualCallback rather than to the model.
                if(assistantData.manualName != null){
                    OutlinedButton(
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = MaterialTheme.colors.secondaryVariant
                        ),
                        onClick = { openManualCallback(assistantData.manualName!!) }
                    ) {
                        Text(stringResource(id = R.string.open_manual_btn_text))
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                }

                // Only one of the two buttons is shown at a time, based on scanning. Cancel uses
                // the secondary colour and scan uses secondaryVariant, so the two states look
                // different.
                if(!userDoesNotWantToScan){
                    if(scanning) {
                        OutlinedButton(
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.Transparent,
                                contentColor = MaterialTheme.colors.secondary
                            ),
                            onClick = { model.cancelScan() }
                        ) {
                            Text(stringResource(id = R.string.cancel_scan_btn_text))
                        }
                    } else {
                        OutlinedButton(
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.Transparent,
                                contentColor = MaterialTheme.colors.secondaryVariant
                            ),
                            onClick = { model.performScan(selectedDevice) }
                        ) {
                            Text(stringResource(id = R.string.scan_btn_text))
                        }
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                // The header appears as soon as a scan starts, even with no results yet, and stays
                // while any result is listed after the scan ends.
                if(scanning || (scanResult.size > 0)) {
                    HeaderTextWidget(HeaderText(stringResource(R.string.list_header_scan_result)))
                }

                // Item flags are derived from model state. Suppose B is selected, connecting is
                // true and connectionSuccess has B's address. Then every item gets idle false,
                // only B gets isSelected true, and only B gets connected true. When nothing is
                // selected, every item is idle.
                scanResult.forEach {
                    // The tapped value is cast to BleScanResult because connectScanResultItem
                    // takes that type. A value of any other type would throw ClassCastException.
                    ScanResultItem(
                        scanResult = it,
                        idle = selectedScanResult == null,
                        isSelected = (connecting && it == selectedScanResult),
                        connected = (connectionSuccess?.deviceAddress == it.macAddress)
                    ) { scanResult ->
                        model.connectScanResultItem(context, scanResult = scanResult as BleScanResult)
                    }
                }

                // The spinner sits centred below the results for as long as scanning is true, so
                // new results appear above it.
                if(scanning) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    } else {
        // Portrait stacks everything in one full-width column.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (resourceId != null) {
                // Here the image box spans the full width at a 4:3 ratio. The square image is
                // centred inside it with ContentScale.Inside, so a width of 400 dp gives a 300 dp
                // tall box.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(4f / 3f),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        modifier = Modifier.aspectRatio(1f),
                        contentScale = ContentScale.Inside,
                        painter = painterResource(resourceId),
                        contentDescription = "Turn on wifi",
                    )
                }
                Spacer(modifier = Modifier.size(16.dp))
            }

            // In this layout the markdown is followed directly by the manual button, with no
            // spacer in between.
            assistantData.content.forEach { input ->
                AndroidView(
                    factory = { context ->
                        val markwon = Markwon.create(context)
                        val textView = TextView(context)
                        markwon.setMarkdown(textView, input)
                        textView
                    }
                )
            }

            // This follows the same rule as the landscape layout: the button is only present with
            // a manual name.
            if(assistantData.manualName != null){
                OutlinedButton(
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = MaterialTheme.colors.secondaryVariant
                    ),
                    onClick = { openManualCallback(assistantData.manualName!!) }
                ) {
                    Text(stringResource(id = R.string.open_manual_btn_text))
                }
                Spacer(modifier = Modifier.size(16.dp))
            }

            // These are the same scan and cancel buttons. performScan receives the selectedDevice
            // passed to this page, not the one stored on the model.
            if(!userDoesNotWantToScan){
                if(scanning) {
                    OutlinedButton(
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = MaterialTheme.colors.secondary
                        ),
                        onClick = { model.cancelScan() }
                    ) {
                        Text(stringResource(id = R.string.cancel_scan_btn_text))
                    }
                } else {
                    OutlinedButton(
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = MaterialTheme.colors.secondaryVariant
                        ),
                        onClick = { model.performScan(selectedDevice) }
                    ) {
                        Text(stringResource(id = R.string.scan_btn_text))
                    }
                }
            }

            Spacer(modifier = Modifier.size(16.dp))

            // The header uses the same rule here: it shows while scanning or whenever results
            // remain.
            if(scanning || (scanResult.size > 0)) {
                HeaderTextWidget(HeaderText(stringResource(R.string.list_header_scan_result)))
            }

            // The item flags and the cast work the same as in the landscape list, so a change to
            // one list must also be made to the other.
            scanResult.forEach {
                ScanResultItem(
                    scanResult = it,
                    idle = selectedScanResult == null,
                    isSelected = (connecting && it == selectedScanResult),
                    connected = (connectionSuccess?.deviceAddress == it.macAddress)
                ) { scanResult ->
                    model.connectScanResultItem(context, scanResult = scanResult as BleScanResult)
                }
            }

            // The spinner is shown only while scanning and disappears when the model sets scanning
            // to false, whether the scan finished or was cancelled.
            if(scanning) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
