/*
 * Reports a failure to the fragment and resumes the suspended caller by throwing the exception.
 */
package de.midavia.beretta.ui_thermal.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FailureCallback(
    private val continuation: Continuation<Boolean>,
    private val fragment: ThermalMediaFragment
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        CoroutineScope(Dispatchers.IO).launch {
            fragment.showProgressComplete(e)
        }
        // The caller resumes without waiting for the launched update. A continuation can be
        // resumed only once, so this must run at most once.
        continuation.resumeWithException(e)
    }
}
