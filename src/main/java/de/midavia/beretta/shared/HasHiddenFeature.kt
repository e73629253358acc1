/*
 * Declares a callback that receives a boolean state for a hidden feature.
 */
package de.midavia.beretta.shared

interface HasHiddenFeature {
    fun onHiddenFeature(state: Boolean)
}
