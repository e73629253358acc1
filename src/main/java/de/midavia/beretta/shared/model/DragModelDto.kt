/*
 * Serializable drag model: a name plus a table of nullable floats, serialized through
 * Cartridge.DragSerializer.
 */
package de.midavia.beretta.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class DragModelDto(
    val name: String = "",
    @Serializable(Cartridge.DragSerializer::class)
    var drag: Array<Array<Float?>> = arrayOf()
)
