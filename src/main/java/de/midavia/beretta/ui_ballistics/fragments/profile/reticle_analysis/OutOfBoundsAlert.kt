/*
 * Shows the data out-of-bounds alert through the fragment's app broadcast. Title and message come
 * from string resources, and dismissing the dialog runs an empty callback.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.ui_ballistics.R

internal class OutOfBoundsAlert(private val fragment: ReticleAnalysisFragment) {

    fun invoke() {
        // Show an alert dialog if data out of bounds warning occurred
        fragment.appBroadcast.sendAlertDialog(
            AppBroadcast.ScreenBroadcast.AlertDialogData(
                title = fragment.getString(R.string.at_data_outof_bounds),
                message = fragment.getString(R.string.am_data_outof_bounds),
                onDismiss = fun() {}
            )
        )
    }
}
