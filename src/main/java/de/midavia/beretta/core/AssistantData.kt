/*
 * Domain assistant step; unknown action or image strings end up as null here.
 */
package de.midavia.beretta.core

data class AssistantData(
    val action : AssistantAction? = null,
    val content : List<String> = listOf(),
    val image : AssistantImage? = null,
    val manualName : String? = null
)
