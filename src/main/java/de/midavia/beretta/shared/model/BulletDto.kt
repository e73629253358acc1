/*
 * Holds a bullet's size, weight, integer unit codes, name, ballistic coefficients and drag model
 * as one serializable value.
 */
package de.midavia.beretta.shared.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization accepts input that omits any field and
 * uses the default for it.
 */
@Serializable
data class BulletDto(
    val length: Double = 0.0,
    val weight: Double = 0.0,
    val caliber: Double = 0.0,
    val caliberUnit: Int = 6,
    val lengthUnit: Int = 3,
    val weightUnit: Int = 10,
    val name: String = "",
    val bC: List<BallisticCoefficientDto> = listOf(),
    val dragModel: DragModelDto = DragModelDto(),
)
