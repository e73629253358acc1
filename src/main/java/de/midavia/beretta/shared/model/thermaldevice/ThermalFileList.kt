/*
 * Serializable wrapper that requestFiles parses; the file entries sit under value.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.Serializable

@Serializable
class ThermalFileList(
    val value: List<ThermalFile>
)
