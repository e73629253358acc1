/*
 * Immutable slider state whose defaults are an empty slide list and page zero.
 */
package de.midavia.beretta.components.mediaslider

data class MediaSliderState(
    val slides: List<Any> = emptyList(),
    val currentPage: Int = 0
)
