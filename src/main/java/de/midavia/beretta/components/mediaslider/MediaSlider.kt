/*
 * Composable that accepts a MediaSliderState; its empty body emits no UI.
 */
package de.midavia.beretta.components.mediaslider

import androidx.compose.runtime.Composable

@Composable
fun MediaSlider(state: MediaSliderState) {

}
