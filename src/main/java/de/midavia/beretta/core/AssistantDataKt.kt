@file:JvmName("AssistantDataKt")

package de.midavia.beretta.core

/**
 * Absent content becomes an empty list; manualName passes through unchanged and may be null.
 */
fun AssistantDto.toDomainModel() : AssistantData {
    // Missing values fall back to a key that matches no entry, so they map to null
    return AssistantData(
        action = AssistantAction.build(this.buttonAction ?: "xxx"),
        content = this.content ?: emptyList(),
        image = AssistantImage.build(this.image ?: "xxx"),
        manualName = this.manualName
    )
}
