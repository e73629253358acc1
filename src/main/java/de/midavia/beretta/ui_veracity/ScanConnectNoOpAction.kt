/*
 * A do-nothing callback: invoking it performs no work.
 */
package de.midavia.beretta.ui_veracity

internal object ScanConnectNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
