/*
 * A no-op function object, usable wherever a () -> Unit is expected.
 */
package de.midavia.beretta.shared.model

private class SendUserSettingsEmptyAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing
    }
}
