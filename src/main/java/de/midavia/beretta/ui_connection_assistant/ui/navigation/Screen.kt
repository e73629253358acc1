package de.midavia.beretta.ui_connection_assistant.ui.navigation

/**
 * Route names and argument keys used by the connection assistant navigation.
 */
const val CA_MAIN = "camain"
const val CA_PAGER = "pager"
const val ARG_PAGE = "page"
const val ARG_SELECTED_DEVICE = "selectedDevice"
