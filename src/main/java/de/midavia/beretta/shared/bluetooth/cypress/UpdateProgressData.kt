/*
 * Immutable progress snapshot for listeners, pairing the current command with line counts.
 */
package de.midavia.beretta.shared.bluetooth.cypress

data class UpdateProgressData(
    val currentCommand: Command,
    val currentLine: Int,
    val totalLines: Int,
    val progress: Float
)
