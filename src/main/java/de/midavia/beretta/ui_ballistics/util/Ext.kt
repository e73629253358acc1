/*
 * Night-mode check for a view that treats missing resources or configuration as not dark.
 */
package de.midavia.beretta.ui_ballistics.util

import android.content.res.Configuration
import android.view.View

fun View.checkDarkModeEnabled(): Boolean {
    return when (context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
        Configuration.UI_MODE_NIGHT_YES -> true
        else -> false
    }
}
