/*
 * Two progress bar states: loading or idle.
 */
package de.midavia.beretta.core

sealed class ProgressBarState {
    object Loading: ProgressBarState()
    object Idle: ProgressBarState()
}
