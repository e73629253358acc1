/*
 * Wraps a discard callback as a no-argument action that passes it the coordinates held in a shared
 * reference.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import kotlin.jvm.internal.Ref

internal class GuidedViewModelTrySendDiscard(
    private val discard: (Pair<Int, Int>) -> Unit,
    private val coords: Ref.ObjectRef<Pair<Int, Int>>
) : () -> Unit {
    override fun invoke() {
        // Reads the reference at call time; throws if it is null.
        discard(coords.element!!)
    }

}
