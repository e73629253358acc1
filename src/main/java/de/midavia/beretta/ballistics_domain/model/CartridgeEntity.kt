/*
 * Abstract base giving every cartridge a name and a diameter as text.
 */
package de.midavia.beretta.ballistics_domain.model

abstract class CartridgeEntity {
    abstract val cartridgeName: String
    abstract val diameterText: String
}
