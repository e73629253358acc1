/*
 * Passes hidden-feature state changes to a component only while the lifecycle owner is resumed.
 * onResume starts collecting hiddenFeature in the owner's lifecycleScope and maps each state to a
 * boolean that is true only for Enable. onPause cancels that collection, so nothing is delivered
 * while paused.
 */
package de.midavia.beretta.shared

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.midavia.beretta.core.HiddenFeatureBroadcast
import de.midavia.beretta.core.HiddenFeatureState
import kotlinx.coroutines.Job
import de.midavia.beretta.core.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HiddenFeatureBroadcastLifecycleAware(
    initialState: Boolean,
    val componentRef: HasHiddenFeature,
) : HiddenFeatureBroadcast(initialState), DefaultLifecycleObserver {
    private var hiddenFeatureJob: Job? = null

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Each resume replaces the stored job with a new collection, and the next onPause cancels
        // it.
        hiddenFeatureJob = hiddenFeature
            .asFlow()
            .onEach {
                componentRef.onHiddenFeature(it is HiddenFeatureState.Enable)
            }
            .launchIn(owner.lifecycleScope)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        hiddenFeatureJob?.cancel()
    }
}
