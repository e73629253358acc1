package de.midavia.beretta.ui_connection_assistant.ui.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/**
 * Route names and argument keys used by the connection assistant navigation.
 */
const val CA_MAIN = "camain"
const val CA_PAGER = "pager"
const val ARG_PAGE = "page"
const val ARG_SELECTED_DEVICE = "selectedDevice"

/**
 * The destinations of the connection assistant's navigation host. A route holds its arguments as
 * "{name}" placeholders, which [getNavRoute] fills in.
 */
sealed class Screen(
    val route: String,
    val arguments: List<NamedNavArgument>
) {
    /**
     * The list of devices the assistant offers.
     */
    object Main : Screen(
        route = CA_MAIN,
        arguments = emptyList()
    )

    /**
     * The step pager for one device, opened at a page.
     */
    object Pager : Screen(
        route = "$CA_PAGER/{$ARG_SELECTED_DEVICE}/{$ARG_PAGE}",
        arguments = listOf(
            navArgument(ARG_SELECTED_DEVICE) { type = NavType.StringType },
            navArgument(ARG_PAGE) { type = NavType.IntType }
        )
    ) {
        /**
         * Puts each of [values] in place of its "{name}" in the route, e.g.
         * ("selectedDevice" to "IFS", "page" to 0) gives "pager/IFS/0".
         */
        fun getNavRoute(values: Map<String, Any>): String =
            values.entries.fold(route) { route, (name, value) ->
                route.replace("{$name}", value.toString())
            }
    }
}
