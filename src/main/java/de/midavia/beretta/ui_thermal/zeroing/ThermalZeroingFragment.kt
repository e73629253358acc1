/*
 * Shows the thermal scope zeroing screen by hosting the Compose Zeroing UI in a fragment, passing
 * it the view model's state and sending its events back to the view model. Back navigation pops
 * the nav back stack in two ways: through signals on the view model's navBackChannel, and through
 * the screen's navigateBack callback. While resumed, the fragment hides the app bar and pager and
 * titles the host toolbar from the current selection, and onPause shows both again.
 */
package de.midavia.beretta.ui_thermal.zeroing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.model.thermaldevice.NighthunterC35
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35
import de.midavia.beretta.ui_theme.theme.AppTheme
import de.midavia.beretta.ui_thermal.R
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.Zeroing
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.ZeroingViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ThermalZeroingFragment : Hilt_ThermalZeroingFragment() {

    @Inject
    lateinit var appBroadcast: AppBroadcast

    internal val zeroingViewModel: ZeroingViewModel by viewModels()

    private var toolbar: Toolbar? = null

    @OptIn(ExperimentalComposeUiApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not when the view
            // detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val scope = rememberCoroutineScope()
                    // The constant key starts the collection once per composition, and each item
                    // received pops one back-stack entry.
                    LaunchedEffect("navigateBack") {
                        zeroingViewModel.navBackChannel.receiveAsFlow().onEach {
                            findNavController().popBackStack()
                        }.launchIn(scope)
                    }
                    Surface {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                        ) {
                            Zeroing(
                                state = zeroingViewModel.state.value,
                                events = zeroingViewModel::onTriggerEvent,
                                navigateBack = {
                                    zeroingViewModel.appBroadcast.sendShowAppbar()
                                    findNavController().popBackStack()
                                }
                            )
                        }
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        appBroadcast.sendHideAppbar()
        appBroadcast.sendHidePager()
        // The toolbar is looked up in the grandparent fragment's view; if that fragment or its
        // view is missing, the toolbar stays null and no title is set.
        toolbar = parentFragment?.parentFragment?.view?.findViewById(R.id.toolbar)
        // Only C35 and S35 devices set a title, and other devices leave it unchanged; with nothing
        // selected, orEmpty leaves the label followed by a space.
        when (zeroingViewModel.state.value.device) {
            is NighthunterC35 -> {
                val imageLocation = zeroingViewModel.state.value.selectedImageLocation
                toolbar?.title =
                    "${getString(R.string.title_image_location)} ${imageLocation?.value.orEmpty()}"
            }
            is NighthunterS35 -> {
                val zeroing = zeroingViewModel.state.value.selectedZeroing
                toolbar?.title =
                    "${getString(R.string.adv_settings_title_zeroing)} ${zeroing?.value.orEmpty()}"
            }
        }
    }

    /**
     * This reverses the hiding done in onResume.
     */
    override fun onPause() {
        super.onPause()
        appBroadcast.sendShowAppbar()
        appBroadcast.sendShowPager()
    }
}
