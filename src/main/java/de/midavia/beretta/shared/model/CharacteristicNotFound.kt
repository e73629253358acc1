/*
 * Singleton exception whose one instance reports a missing characteristic.
 */
package de.midavia.beretta.shared.model

object CharacteristicNotFound : Exception("Characteristic not found")
