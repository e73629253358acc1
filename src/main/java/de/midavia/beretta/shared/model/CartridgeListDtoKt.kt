/*
 * Rebuilds a decoded CartridgeListDto as the domain CartridgeList, turning numeric fields into
 * BigDecimal and integer unit codes into IFSUnit values through IFSUnit.IFSUnitSerializer.fromByte
 * after narrowing each code to a byte. Nested cartridge, bullet, drag and ballistic-coefficient
 * DTOs are copied into fresh domain objects in list order, so list position carries meaning. The
 * JvmName annotation fixes the class name under which Java callers find this extension.
 */
@file:JvmName("CartridgeListDtoKt")

package de.midavia.beretta.shared.model

import java.math.BigDecimal

/**
 * Each call builds a new mutable cartridge list, and an empty DTO list yields an empty list with
 * no reference cartridge. Unit codes pass through Int.toByte, which keeps only the low eight bits,
 * so a code of 200 reaches fromByte as -56.
 */
fun CartridgeListDto.toDomainModel(): CartridgeList {
    // The Double fields go through the exact BigDecimal(Double) constructor, so a degPerClick of
    // 0.1 becomes 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1. Null
    // entries in each drag row become 0f, and only the cartridge at index 0 gets
    // referenceCartridge set to true.
    return CartridgeList(
        version = version,
        name = name,
        zeroRange = CartridgeList.ZeroRange(
            range = BigDecimal(zeroRange.range),
            minRange = BigDecimal(zeroRange.minRange),
            barometricPressure = BigDecimal(zeroRange.barometricPressure),
            temperature = BigDecimal(zeroRange.temperature),
            rangeUnit = IFSUnit.IFSUnitSerializer.fromByte(zeroRange.rangeUnit.toByte()),
            temperatureUnit = IFSUnit.IFSUnitSerializer.fromByte(zeroRange.temperatureUnit.toByte()),
            pressureUnit = IFSUnit.IFSUnitSerializer.fromByte(zeroRange.pressureUnit.toByte()),
        ),
        cartridges = cartridges.mapIndexed { index, dto ->
            Cartridge(
                muzzleVelocity = Cartridge.MuzzleVelocity(
                    velocity = BigDecimal(dto.muzzleVelocity.velocity),
                    velocityUnit = IFSUnit.IFSUnitSerializer.fromByte(dto.muzzleVelocity.velocityUnit.toByte()),
                    temperature = BigDecimal(dto.muzzleVelocity.temperature),
                    temperatureUnit = IFSUnit.IFSUnitSerializer.fromByte(dto.muzzleVelocity.temperatureUnit.toByte()),
                    dVdT = BigDecimal(dto.muzzleVelocity.dVdT),
                    dVdTUnit = IFSUnit.IFSUnitSerializer.fromByte(dto.muzzleVelocity.dVdTUnit.toByte())
                ),
                bullet = Cartridge.Bullet(
                    caliber = BigDecimal(dto.bullet.caliber),
                    caliberUnit = IFSUnit.IFSUnitSerializer.fromByte(dto.bullet.caliberUnit.toByte()),
                    weight = BigDecimal(dto.bullet.weight),
                    weightUnit = IFSUnit.IFSUnitSerializer.fromByte(dto.bullet.weightUnit.toByte()),
                    length = BigDecimal(dto.bullet.length),
                    lengthUnit = IFSUnit.IFSUnitSerializer.fromByte(dto.bullet.lengthUnit.toByte()),
                    bulletName = dto.bullet.name,
                    dragModel = Cartridge.DragModel(
                        name = dto.bullet.dragModel.name,
                        drag = dto.bullet.dragModel.drag.map { row -> row.map { it ?: 0f }.toTypedArray() }.toTypedArray()
                    ),
                    bC = dto.bullet.bC.map { bc ->
                        Cartridge.BallisticCoefficient(
                            bC = BigDecimal(bc.bC),
                            minMPS = bc.minMPS,
                            maxMPS = bc.maxMPS,
                            minMaxUnit = IFSUnit.IFSUnitSerializer.fromByte(bc.minMaxUnit.toByte())
                        )
                    }.toTypedArray()
                ),
                barrelTwistRate = BigDecimal(dto.barrelTwistRate),
                barrelTwistRateUnit = IFSUnit.IFSUnitSerializer.fromByte(dto.barrelTwistRateUnit.toByte()),
                // the first cartridge in the list is the reference cartridge
                referenceCartridge = index == 0,
                elevationOffset = dto.elevationOffset,
                windageOffset = dto.windageOffset,
                name = dto.name,
                nameLong = dto.nameLong,
                description = dto.description
            )
        }.toMutableList(),
        sightHeight = BigDecimal(sightHeight),
        sightHeightUnit = IFSUnit.IFSUnitSerializer.fromByte(sightHeightUnit.toByte()),
        degPerClick = BigDecimal(degPerClick),
        null
    )
}
