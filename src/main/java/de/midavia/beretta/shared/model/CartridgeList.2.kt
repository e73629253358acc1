package de.midavia.beretta.shared.model

/**
 * Unit fields are read as signed values, so "and 0xFF" maps them to 0..255: a stored byte of -1
 * becomes 255, not -1. Numeric fields are widened to Double. The ballistic-coefficient list keeps
 * the source order, one DTO per entry, and an empty list stays empty. The last argument is always
 * the constant 1.
 */
fun CartridgeList.toDto(): CartridgeListDto =
    CartridgeListDto(
        version,
        name,
        ZeroRangeDto(zeroRange.minRange.toDouble(),
            zeroRange.barometricPressure.toDouble(),
            zeroRange.rangeUnit.value.toInt() and 0xFF,
            zeroRange.range.toDouble(),
            zeroRange.temperature.toDouble(),
            zeroRange.temperatureUnit.value.toInt() and 0xFF,
            zeroRange.pressureUnit.value.toInt() and 0xFF),
        cartridges.map {cartridge ->
            CartridgeDto(
                BulletDto(
                    cartridge.bullet.length.toDouble(),
                    cartridge.bullet.weight.toDouble(),
                    cartridge.bullet.caliber.toDouble(),
                    cartridge.bullet.caliberUnit.value.toInt() and 0xFF,
                    cartridge.bullet.lengthUnit.value.toInt() and 0xFF,
                    cartridge.bullet.weightUnit.value.toInt() and 0xFF,
                    cartridge.bullet.bulletName,
                    cartridge.bullet.BC.map { bc ->
                        BallisticCoefficientDto(
                            bc.minMaxUnit.value.toInt() and 0xFF,
                            bc.minMPS,
                            bc.maxMPS,
                            bc.BC.toDouble()
                        )
                    },
                    DragModelDto(
                        cartridge.bullet.dragModel.name,
                        cartridge.bullet.dragModel.drag
                    )
                ),
                cartridge.nameLong,
                cartridge.windageOffset,
                cartridge.elevationOffset,
                MuzzleVelocityDto(
                    cartridge.muzzleVelocity.temperature.toDouble(),
                    cartridge.muzzleVelocity.temperatureUnit.value.toInt() and 0xFF,
                    cartridge.muzzleVelocity.dVdTUnit.value.toInt() and 0xFF,
                    cartridge.muzzleVelocity.dVdT.toDouble(),
                    cartridge.muzzleVelocity.velocity.toDouble(),
                    cartridge.muzzleVelocity.velocityUnit.value.toInt() and 0xFF
                ),
                cartridge.barrelTwistRate.toDouble(),
                cartridge.description,
                cartridge.barrelTwistRateUnit.value.toInt() and 0xFF,
                cartridge.name
            )
        },
        sightHeight.toDouble(),
        sightHeightUnit.value.toInt() and 0xFF,
        degPerClick.toDouble(),
        1
    )
