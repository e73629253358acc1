/*
 * Hosts the connection assistant as a Compose activity with two navigation destinations: a device
 * list and a per-device pager. Picking a device entry in the list opens the pager with the device
 * name and page 0 as route arguments. Actions emitted by the pager's view model flow back to the
 * activity, which opens system settings screens, shows a bundled PDF manual or finishes. While
 * resumed, the activity follows the shared logging state to show or dismiss a snackbar or an error
 * dialog. On pause it saves the device manager's state and stops that collection.
 */
package de.midavia.beretta.ui_connection_assistant

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.device_manager.connection.WifiConnectionManager
import de.midavia.beretta.shared.ActivityViewModel
import de.midavia.beretta.shared.model.DeviceListEntry
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import de.midavia.beretta.shared.logging.LoggingState
import de.midavia.beretta.shared.presentToast
import com.velvevio.connect.extensions.showLoggingErrorDialog
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceList
import de.midavia.beretta.ui_connection_assistant.ui.device_list.DeviceListViewModel
import de.midavia.beretta.ui_connection_assistant.ui.navigation.Screen
import de.midavia.beretta.ui_connection_assistant.ui.pager.CAPager
import de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel
import de.midavia.beretta.ui_theme.theme.AppTheme
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class ConnectionAssistantActivity : Hilt_ConnectionAssistantActivity() {

    /**
     * Logging-state collection, set in onResume and cancelled and cleared in onPause, so a
     * collector only runs while the activity is resumed.
     */
    private var job: Job? = null

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var wifiConnectionManager: WifiConnectionManager

    @Inject
    lateinit var askPermissionInteractor: AskPermissionsInteractor

    @Inject
    lateinit var retrieveActivityResultInteractor: RetrieveActivityResultInteractor

    private val activityViewModel: ActivityViewModel by viewModels()

    /**
     * Directory under the app's internal files dir where manuals are copied from assets, so a
     * content URI can be handed to a PDF viewer. It is assigned in onCreate, so openManual must
     * not run before that.
     */
    private lateinit var filesManuals: File

    /**
     * FileProvider authority used in openManual; it must name a provider whose paths cover
     * filesManuals, or getUriForFile throws.
     */
    @Inject
    @Named("authority")
    lateinit var authorityString: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        filesManuals = File(applicationContext.filesDir.path + "/manuals")

        setContent {
            AppTheme {
                val navController = rememberNavController()

                LaunchedEffect(Unit) {
                }

                NavHost(
                    navController = navController,
                    startDestination = Screen.Main.route,
                ) {
                    // List destination: back leaves the activity through onBackPressed, and a
                    // selected entry is routed through navigateToDevice.
                    addMain(
                        navigateBack = { onBackPressed() },
                        navigateToSelectedItem = { entry ->
                            navigateToDevice(
                                entry = entry,
                                navController = navController
                            )
                        }
                    )

                    // Pager destination: it shares the activity's injected interactors, its back
                    // only pops the nav stack, and its actions come back to handleAssistantAction.
                    addPager(
                        askPermissionsInteractor = askPermissionInteractor,
                        retrieveActivityResultInteractor = retrieveActivityResultInteractor,
                        navigateBack = { navController.navigateUp() },
                        onAssistantAction = { device, action -> handleAssistantAction(device, action) }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Collects on the main dispatcher because the snackbar and dialog touch views. This scope
        // is not tied to the lifecycle, so only the cancel in onPause stops it.
        job = CoroutineScope(Dispatchers.Main).launch {
            activityViewModel.loggingState.collect { loggingState ->
                val removeSnackbar = {
                    activityViewModel.snackbarReference?.dismiss()
                    activityViewModel.snackbarReference = null
                }

                // Idle dismisses and forgets any stored snackbar, Logging asks the view model to
                // show one, and Error shows a dialog whose dismissal stops logging; a fixed text
                // is used when the throwable has no message.
                when (loggingState) {
                    is LoggingState.Idle -> removeSnackbar()
                    is LoggingState.Logging -> activityViewModel.showSnackBar(activity = this@ConnectionAssistantActivity)
                    is LoggingState.Error -> showLoggingErrorDialog(
                        context = this@ConnectionAssistantActivity,
                        message = loggingState.t.message ?: "No message provided",
                        onDismiss = { activityViewModel.stopLogging() }
                    )
                }
            }
        }

        job?.invokeOnCompletion {
        }
    }

    override fun onPause() {
        super.onPause()
        // Device state is saved each time the activity leaves the foreground, before the logging
        // collection is cancelled.
        deviceManager.save(context = this)
        job?.cancel()
        job = null
    }

    /**
     * Maps a pager action to an activity-level effect; actions not listed are ignored, and the
     * device is only used for MANUAL.
     */
    private fun handleAssistantAction(
        device: KnownDevices,
        action: AssistantAction
    ) {
        when (action) {
            AssistantAction.MANUAL -> openManual(knownDevice = device)
            AssistantAction.BL_SETTINGS -> {
                val openBluetoothIntent = Intent("android.settings.BLUETOOTH_SETTINGS")
                startActivity(openBluetoothIntent)
            }

            AssistantAction.WIFI_SETTINGS -> {
                // From API 29 (Q) the internet connectivity settings panel is shown; older
                // versions get the Wi-Fi network picker action.
                val intent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                    } else {
                        Intent("android.net.wifi.PICK_WIFI_NETWORK")
                    }
                startActivity(intent)
            }

            AssistantAction.FINISH -> finish()

            else -> {
            }
        }
    }

    /**
     * Only device entries navigate, and other entry kinds do nothing. The pager route carries the
     * device's name and starts at page 0; a navigation failure, such as a route that does not
     * resolve, is logged and not rethrown.
     */
    private fun navigateToDevice(entry: DeviceListEntry, navController: NavHostController) {
        when (entry) {
            is DeviceListEntry.Device -> {
                try {
                    navController.navigate(
                        route = Screen.Pager.getNavRoute(
                            mapOf(
                                "selectedDevice" to entry.device.name,
                                "page" to 0
                            )
                        )
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Picks a manual asset name, copies that asset into filesManuals on an IO coroutine, then
     * opens it in a PDF viewer through a FileProvider URI. For three device kinds the
     * assets/manuals listing is searched with a regex built from the default locale's language
     * code, with a fixed file as the fallback. Two kinds share one fixed file, and any other
     * device gets null, which leads to the coming-soon toast.
     */
    private fun openManual(knownDevice: KnownDevices) {
        val locale = Locale.getDefault()

        val fileAssetName: String? = when (knownDevice) {
            KnownDevices.IFS -> {
                val list = assets.list("manuals")
                // Example: with language "fr", a name like fr_Assistant_IFS_x.pdf matches, because
                // the code only has to appear somewhere before the model text and the name must
                // end in pdf; containsMatchIn does not require the whole name to match.
                val getFiles = list?.filter { ".*${locale.language}.*Assistant_IFS.*.pdf$".toRegex().containsMatchIn(it) }

                // firstOrNull takes the first match in the order assets.list returns; a null
                // listing or no match uses the fallback name.
                getFiles?.firstOrNull() ?: "de_en_Assistant_IFS_M7Xi_M8Xi_2020.pdf"
            }

            KnownDevices.NIGHTHUNTER_H35 -> {
                val list = assets.list("manuals")
                val getFiles = list?.filter { ".*${locale.language}.*Nighthunter H35.*.pdf$".toRegex().containsMatchIn(it) }

                getFiles?.firstOrNull() ?: "de_en_it_fr_es_Assistant_Nighthunter H35.pdf"
            }

            KnownDevices.NIGHTHUNTER_C35 -> {
                val list = assets.list("manuals")
                val getFiles = list?.filter { ".*${locale.language}.*Nighthunter C35.*.pdf$".toRegex().containsMatchIn(it) }
                getFiles?.firstOrNull() ?: "en_Assistant_Nighthunter C35.pdf"
            }

            KnownDevices.BURRIS_THERMAL_H35,
            KnownDevices.BURRIS_THERMAL_H50 -> {
                "burris_bth_usermanual_EN.pdf"
            }

            else -> {
                null
            }
        }

        // A null or empty name skips the copy and shows the toast instead.
        if (!fileAssetName.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // mkdir creates only the last path segment, which is enough because filesDir
                    // already exists.
                    if (!filesManuals.exists()) {
                        filesManuals.mkdir()
                    }

                    val fileAsset = File("${filesManuals.path}", fileAssetName)

                    // The whole asset is read into memory and written over any earlier copy, so
                    // every open refreshes the file.
                    val inputStream = assets.open("manuals/$fileAssetName")
                    val buffer = inputStream.readBytes()
                    inputStream.close()

                    val fos = FileOutputStream(fileAsset)
                    fos.write(buffer)
                    fos.close()

                    // URI creation and startActivity run on the lifecycle scope, which uses the
                    // main thread and is cancelled once the activity is destroyed.
                    lifecycleScope.launch {
                        val uris = FileProvider.getUriForFile(
                            this@ConnectionAssistantActivity,
                            authorityString,
                            fileAsset
                        )

                        Intent(Intent.ACTION_VIEW).run {
                            setDataAndType(uris, "application/pdf")
                            // NO_HISTORY keeps the viewer out of the history stack after the user
                            // leaves it, and the read grant lets the viewer open the content URI.
                            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            startActivity(this)
                        }
                    }
                } catch (e: Exception) {
                    // Asset or file errors, for example a fallback name that is missing from
                    // assets, are only logged; no toast is shown.
                    Timber.e(e)
                }
            }
        } else {
            presentToast(getString(R.string.coming_soon))
        }
    }
}

/**
 * Registers the device list destination with a Hilt view model scoped to its back stack entry. The
 * list's state, event sink and app name text come from that view model, and both navigation
 * callbacks come from the caller.
 */
fun NavGraphBuilder.addMain(
    navigateBack: () -> Unit,
    navigateToSelectedItem: (deviceListEntry: DeviceListEntry) -> Unit
) {
    composable(
        route = Screen.Main.route,
        arguments = Screen.Main.arguments
    ) {
        val deviceListViewModel = hiltViewModel<DeviceListViewModel>()

        DeviceList(
            state = deviceListViewModel.state.value,
            events = deviceListViewModel::onTriggerEvent,
            navigateBack = navigateBack,
            navigateToSelectedItem = navigateToSelectedItem,
            appNameAndVersion = deviceListViewModel.appNameAndVersion
        )
    }
}

/**
 * Registers the pager destination. The interactors are assigned to the view model each time this
 * content composes, so they are in place before CAPager can send it events.
 */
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
        val pagerViewModel = hiltViewModel<CAPagerViewModel>().apply {
            this.askPermissionsInteractor = askPermissionsInteractor
            this.retrieveActivityResultInteractor = retrieveActivityResultInteractor
        }

        val scope = rememberCoroutineScope()

        // Forward actions emitted by the pager view model to the caller
        LaunchedEffect(Unit) {
            // A flow from receiveAsFlow leaves the channel open when its collector is cancelled,
            // so a later composition can collect again. LaunchedEffect(Unit) keeps this to one collection per
            // composition. Collection runs in the remembered scope, so it stops when this
            // destination leaves composition.
            pagerViewModel.actionChannel
                .receiveAsFlow()
                .onEach { (knownDevice, assistantAction) ->
                    onAssistantAction(knownDevice, assistantAction)
                }
                .launchIn(scope)
        }

        // Back from the pager UI calls navigateBack, which the activity wires to navigateUp,
        // returning to the list.
        CAPager(
            state = pagerViewModel.state.value,
            onTriggerEvent = pagerViewModel::onTriggerEvent,
            onBackClick = navigateBack,
        )
    }
}
