/*
 * A serializable list of assistants; a missing field decodes as empty.
 */
package de.midavia.beretta.core

import kotlinx.serialization.Serializable

@Serializable
data class ListAssistantData(
    val data: List<AssistantDto> = listOf()
)
