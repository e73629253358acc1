/*
 * Passes per-file transfer progress to the fragment, together with the current file's index and
 * the batch size.
 */
package de.midavia.beretta.ui_thermal.media

import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ProgressCallback(
    private val fragment: ThermalMediaFragment,
    private val currentIndex: Ref.IntRef,
    private val files: List<ThermalFile>
) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            // percent (0..100) is passed on as a fraction
            fragment.setProgress(currentIndex.element, files.size, percent / 100.0f)
        }
    }
}
