/*
 * Base class holding a service name, the required permissions and a mutable state owned by the
 * subclass.
 */
package de.midavia.beretta.shared.peripheral

abstract class Peripheral(val systemService: String, val associatedPermissions: List<String>) {
    abstract var internalState: PeripheralState
}
