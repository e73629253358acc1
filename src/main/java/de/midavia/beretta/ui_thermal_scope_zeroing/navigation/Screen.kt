package de.midavia.beretta.ui_thermal_scope_zeroing.navigation

const val ZEROING_MAIN_ROUTE = "zeroing"
/**
 * ZeroingViewModel reads these keys from SavedStateHandle; renaming breaks it.
 */
const val ARG_DEVICE = "device"
const val ARG_SELECTED_IMAGE_LOCATION = "imageLocation"
const val ARG_MODE = "mode"
