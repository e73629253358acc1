/*
 * Hosts the connection assistant pager, built in Compose, inside a fragment and carries out the
 * device actions its view model emits. onCreateView builds the ComposeView and passes the injected
 * permission and activity-result interactors to CAPagerViewModel. It then collects the view
 * model's action channel and routes each (device, action) pair to onAssistantAction. That method
 * opens the system Bluetooth or connectivity settings, returns navigation to the graph's start
 * destination, or calls openManual. openManual picks a bundled PDF from the "manuals" assets,
 * copies it into app-private storage on an IO coroutine and opens it through a FileProvider URI.
 */
package de.midavia.beretta.ui_connection_assistant

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.shared.permissions.interactors.RetrieveActivityResultInteractor
import de.midavia.beretta.shared.presentToast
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
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PagerFragment : Hilt_PagerFragment() {

    /**
     * Assigned in onCreateView, so the FINISH branch of onAssistantAction only works once the view
     * has been created.
     */
    lateinit var navController: NavController

    @Inject
    lateinit var askPermissionInteractor: AskPermissionsInteractor

    @Inject
    lateinit var retrieveActivityResultInteractor: RetrieveActivityResultInteractor

    @Inject
    lateinit var deviceManager: DeviceManager

    /**
     * Passed to FileProvider.getUriForFile, so it must name a FileProvider the app declares, with
     * a path that covers the files/manuals directory.
     */
    @Inject
    @Named("authority")
    lateinit var authorityString: String

    /**
     * Directory under the app's internal files dir that openManual copies PDFs into before handing
     * them to a viewer. It is set in onCreateView, before any action can arrive.
     */
    private lateinit var filesManuals: File

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        filesManuals = File(requireActivity().applicationContext.filesDir.path + "/manuals")
        navController = findNavController()

        return ComposeView(requireContext()).apply {
            setContent {
                // The interactors are set on the model during composition, before CAPager runs, so
                // permission and result requests from the pager go through the fragment's injected
                // instances.
                val model = hiltViewModel<CAPagerViewModel>()
                model.askPermissionsInteractor = askPermissionInteractor
                model.retrieveActivityResultInteractor = retrieveActivityResultInteractor

                val coroutineScope = rememberCoroutineScope()
                // receiveAsFlow leaves the channel open when this collector is cancelled, so the
                // view model's channel can be collected again after the view is re-created.
                LaunchedEffect(Unit) {
                    model.actionChannel
                        .receiveAsFlow()
                        .onEach {
                            onAssistantAction(it.first, it.second)
                        }
                        .launchIn(coroutineScope)
                }
                AppTheme(darkTheme = false) {
                    // Pager events go back to the view model through onTriggerEvent. Back clicks
                    // pop this fragment off the navigation stack.
                    CAPager(model.state.value, model::onTriggerEvent, onBackClick = {
                        findNavController().navigateUp()
                    })
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Persists the device manager's state whenever the fragment pauses, which includes leaving
        // for a settings screen or PDF viewer launched below.
        deviceManager.save(requireContext())
    }

    /**
     * Handles MANUAL, both settings actions and FINISH. Any other AssistantAction falls into the
     * empty else branch and does nothing.
     */
    internal fun onAssistantAction(knownDevices: KnownDevices, action: AssistantAction) {
        when (action) {
            AssistantAction.MANUAL -> {
                openManual(knownDevices)
            }
            AssistantAction.BL_SETTINGS -> {
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }
            AssistantAction.WIFI_SETTINGS -> {
                // From Android 10 (Q) the connectivity settings panel is shown. Older versions get
                // the system Wi-Fi network picker instead.
                val panelIntent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY)
                } else {
                    Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                }
                startActivity(panelIntent)
            }
            AssistantAction.FINISH -> {
                // Pop back to the start destination and navigate to it
                val destinationId = navController.graph.startDestinationId
                val navOptions = NavOptions
                    .Builder()
                    .setPopUpTo(destinationId, false)
                    .build()

                navController.navigate(destinationId, null, navOptions)
            }
            else -> {}
        }
    }

    private fun openManual(device: KnownDevices) {
        // lang is the default locale's language code, such as "it". The pattern matches any asset
        // name containing that code anywhere before the device name. For example,
        // "de_en_it_fr_es_Assistant_Nighthunter H35.pdf" matches for "it". When the manuals folder
        // lists no match, the hard-coded fallback name is used. When several match, the first in
        // listing order wins.
        val lang = Locale.getDefault().language
        val pattern: Regex
        val fileName: String? = when(device) {
            KnownDevices.NIGHTHUNTER_H35 -> {
                pattern = Regex(".*$lang.*Nighthunter H35.*.pdf$")
                requireActivity().assets.list("manuals")?.filter { fileName ->
                    fileName.contains(pattern)
                }.orEmpty().firstOrNull() ?: "de_en_it_fr_es_Assistant_Nighthunter H35.pdf"
            }
            KnownDevices.NIGHTHUNTER_C35 -> {
                pattern = Regex(".*$lang.*Nighthunter C35.*.pdf$")
                requireActivity().assets.list("manuals")
                    ?.filter { fileName ->
                        fileName.contains(pattern)
                    }
                    .orEmpty()
                    .firstOrNull()
                    ?: "en_Assistant_Nighthunter C35.pdf" // fallback
            }
            KnownDevices.IFS -> {
                pattern = Regex(".*$lang.*Assistant_IFS.*.pdf$")
                requireActivity().assets.list("manuals")
                    ?.filter { fileName ->
                        fileName.contains(pattern)
                    }
                    .orEmpty()
                    .firstOrNull()
                    ?: "de_en_Assistant_IFS_M7Xi_M8Xi_2020.pdf" // fallback
            }
            // The three Burris thermal models share one English manual and skip the language
            // lookup.
            KnownDevices.BURRIS_THERMAL_H35,
            KnownDevices.BURRIS_THERMAL_H50,
            KnownDevices.BURRIS_THERMAL_H25 ->
                "burris_bth_usermanual_EN.pdf"
            KnownDevices.LRF -> "en_Steiner LRF.pdf"
            KnownDevices.VERACITY_PH -> {
                null
            }
            else -> {
                null
            }
        }

        // Devices without a manual yield null, so the user sees a "coming soon" toast instead of a
        // viewer.
        if (fileName.isNullOrEmpty()) {
            requireActivity().presentToast(getString(R.string.coming_soon))
        } else {
            // Copying the asset runs on the IO dispatcher to keep file work off the main thread.
            // Any earlier copy with the same name is overwritten.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    if(!filesManuals.exists())
                        filesManuals.mkdir()
                    val outputFile = File(filesManuals.path, fileName)

                    // Open asset path
                    val assetManager = requireActivity().assets
                    val inputStream = assetManager.open("manuals/$fileName")
                    // use closes the asset stream even if reading throws.
                    val buffer = inputStream.use { it.readBytes() }

                    val outStream = FileOutputStream(outputFile)
                    outStream.write(buffer)
                    outStream.close()

                    // Starting the viewer is moved to lifecycleScope, which runs on the main
                    // thread and is cancelled if the fragment's lifecycle is destroyed first.
                    lifecycleScope.launch {
                        val uri = FileProvider.getUriForFile(requireContext(), authorityString, outputFile)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "application/pdf")
                        // NO_HISTORY keeps the viewer out of the task's back stack once the user
                        // leaves it. The read grant lets the external PDF app open the content
                        // URI.
                        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    // Any exception from creating the directory, opening the asset or writing the
                    // file is only logged, and no viewer is started.
                    Timber.e(e)
                }
            }
        }
    }
}
