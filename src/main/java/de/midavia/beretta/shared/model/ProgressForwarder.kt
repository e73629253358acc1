/*
 * Wraps an optional progress callback as a function that drops updates when none is given.
 */
package de.midavia.beretta.shared.model

class ProgressForwarder(private val progressCallback: ((Double) -> Unit)?) : (Double) -> Unit {

    override fun invoke(progress: Double) {
        progressCallback?.invoke(progress)
    }
}
