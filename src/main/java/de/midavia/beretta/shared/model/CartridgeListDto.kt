/*
 * Serializable transfer shape for a named cartridge list with zero-range, sight-height and click
 * settings; only zeroRange has no default, so decoding requires it.
 */
package de.midavia.beretta.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class CartridgeListDto (
    val version: Int = 6,
    val name: String = "",
    val zeroRange: ZeroRangeDto,
    val cartridges: List<CartridgeDto> = emptyList(),
    val sightHeight: Double = 0.0,
    val sightHeightUnit: Int = 3,
    val degPerClick: Double = 0.0,
    val clickDirection: Int = 1
)
