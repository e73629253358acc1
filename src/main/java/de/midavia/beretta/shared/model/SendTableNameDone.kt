package de.midavia.beretta.shared.model

/**
 * Matches the () -> Unit shape an awaitClose block takes.
 */
internal object SendTableNameDone : () -> Unit {
    override fun invoke() {
        // Nothing to release when the flow is closed
    }
}
