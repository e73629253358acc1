/*
 * Empty cleanup block passed to awaitClose; closing needs no teardown.
 */
package de.midavia.beretta.ui_thermal.media

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
