/*
 * Converts decoded engine data to the domain model. Only engine 0 is accepted, and settings
 * becomes true only for the exact value 1.
 */
package de.midavia.beretta.shared.ifs.datasource.network

import de.midavia.beretta.shared.ifs.domain.BallisticEngineConfiguration

fun BallisticEngineConfigData.toDomainModel(): BallisticEngineConfiguration {
    // Any other engine id throws IllegalArgumentException.
    require(ballisticEngine == 0) { "$ballisticEngine is unknown. No ballistic engine known" }
    return BallisticEngineConfiguration.InternalEngine(
        settings == 1
    )
}
