/*
 * Logs each progress value it receives and stores it in a shared integer holder for later reads.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis

import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class SelectedProgressListener(private val selected: Ref.IntRef) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        Timber.i("Progress: $progress")
        selected.element = progress
    }
}
