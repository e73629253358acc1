/*
 * A do-nothing callback: invoking it performs no work and returns Unit.
 */
package de.midavia.beretta.ui_veracity

internal object DisconnectAlertCancelAction : () -> Unit {
    override fun invoke() {
    }
}
