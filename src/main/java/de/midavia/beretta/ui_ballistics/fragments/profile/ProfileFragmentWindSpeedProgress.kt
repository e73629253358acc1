/*
 * Logs each slider progress change and stores it in the IntRef that ProfileFragmentWindSpeedApply
 * later reads.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal class ProfileFragmentWindSpeedProgress(
    private val selected: Ref.IntRef
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        Timber.i("Progress: $progress")
        selected.element = progress
    }
}
