/*
 * Supplies a zero-argument callback whose invocation does nothing.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

internal object ProfileFragmentNoOpCallback : () -> Unit {
    override fun invoke() { }
}
