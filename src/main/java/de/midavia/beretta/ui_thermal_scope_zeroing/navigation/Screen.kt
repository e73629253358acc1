package de.midavia.beretta.ui_thermal_scope_zeroing.navigation

import android.net.Uri
import de.midavia.beretta.shared.di.SharedModule
import de.midavia.beretta.shared.model.thermaldevice.ThermalScope

const val ZEROING_MAIN_ROUTE = "zeroing"
/**
 * ZeroingViewModel reads these keys from SavedStateHandle; renaming breaks it.
 */
const val ARG_DEVICE = "device"
const val ARG_SELECTED_IMAGE_LOCATION = "imageLocation"
const val ARG_MODE = "mode"

/**
 * Routes of the zeroing flow's inner navigation. The guided and manual routes carry the device as
 * JSON (GuidedViewModel and ManualViewModel decode ARG_DEVICE with the app's Json) and the selected
 * image location or zeroing type as plain text; both are URI-encoded into the path.
 */
sealed class Screen(val route: String) {
    object Main : Screen(ZEROING_MAIN_ROUTE)
    object ZeroingGuided : Screen("$ZEROING_MAIN_ROUTE/guided/{$ARG_DEVICE}/{$ARG_SELECTED_IMAGE_LOCATION}")
    object ZeroingManual : Screen("$ZEROING_MAIN_ROUTE/manual/{$ARG_DEVICE}/{$ARG_SELECTED_IMAGE_LOCATION}")

    fun getRouteWithArguments(device: ThermalScope, selected: String): String {
        val deviceJson = SharedModule.provideJsonImplementation()
            .encodeToString(ThermalScope.serializer(), device)
        return route
            .replace("{$ARG_DEVICE}", Uri.encode(deviceJson))
            .replace("{$ARG_SELECTED_IMAGE_LOCATION}", Uri.encode(selected))
    }
}
