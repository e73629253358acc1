/*
 * Composable with an empty body, so calling it emits no UI.
 */
package de.midavia.beretta.components.mediaslider

import androidx.compose.runtime.Composable

@Composable
fun VideoSlide() {

}
