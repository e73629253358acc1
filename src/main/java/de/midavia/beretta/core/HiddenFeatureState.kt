/*
 * The two signals sent on the hidden-feature channel: enable or disable.
 */
package de.midavia.beretta.core

sealed class HiddenFeatureState {
    object Enable: HiddenFeatureState()
    object Disable: HiddenFeatureState()
}
