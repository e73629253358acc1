/*
 * Serializable assistant step; each field is nullable and defaults to null when missing.
 */
package de.midavia.beretta.core

import kotlinx.serialization.Serializable

@Serializable
data class AssistantDto(
    val buttonAction : String? = null,
    val content : List<String>? = null,
    val image : String? = null,
    val manualName : String? = null
)
