/*
 * Toggles a hidden feature after five quick activations. Each onActivation call raises a counter
 * and restarts a 500 ms timer that resets the counter to zero. The fifth call sends Enable or
 * Disable on a conflated broadcast channel and flips the active flag.
 */
@file:Suppress("DEPRECATION_ERROR")

package de.midavia.beretta.core

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel

open class HiddenFeatureBroadcast(initiallyActive: Boolean) {
    private var counter: Int = 0
    private var timer: TimerTask? = null
    private var resetTimer: Timer? = null
    private var activated = initiallyActive

    val hiddenFeature: BroadcastChannel<HiddenFeatureState> = BroadcastChannel(Channel.CONFLATED)

    fun onActivation() {
        // Once the counter reaches five, only the pending timer resets it, so further calls inside
        // that window change nothing.
        if (counter >= 5) return
        timer?.cancel()
        resetTimer?.cancel()
        val timer = Timer("Reset counter", false)
        val task = object : TimerTask() {
            override fun run() {
                counter = 0
                timer.cancel()
            }
        }
        timer.schedule(task, 500)
        this.timer = task
        resetTimer = timer
        counter += 1

        if (counter >= 5) {
            if (activated) {
                hiddenFeature.trySend(HiddenFeatureState.Disable)
                activated = false
            } else {
                hiddenFeature.trySend(HiddenFeatureState.Enable)
                activated = true
            }
        }
    }

    fun couldNotActivateHiddenFeature() {
        activated = false
    }
}
