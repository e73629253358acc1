/*
 * Handles each delete callback: it logs any error and bumps the shared completion counter, closing
 * the flow once every selected file has reported.
 */
package de.midavia.beretta.ui_thermal.media

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class DeleteProgressListener(
    private val progress: Ref.IntRef,
    private val listSize: Int,
    private val fragment: ThermalMediaFragment,
    private val scope: ProducerScope<Exception?>,
) : Function1<Exception?, Unit> {

    override fun invoke(deleteProgress: Exception?) {
        deleteProgress?.let { Timber.e(it) }
        progress.element++
        if (progress.element == listSize) {
            // invoke is not suspending, so the suspending send runs in a coroutine.
            fragment.lifecycleScope.launch {
                FlowCloser(scope).run()
            }
        }
    }
}
