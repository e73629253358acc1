/*
 * Carries the silicon ID, silicon revision and checksum type for a Cypress update.
 */
package de.midavia.beretta.shared.bluetooth.cypress.model

import de.midavia.beretta.shared.bluetooth.cypress.CYUpdateManager

data class FileHeader(
    val siliconID: Long,
    val siliconRev: Int,
    val checkSumType: CYUpdateManager.ChecksumType
)
