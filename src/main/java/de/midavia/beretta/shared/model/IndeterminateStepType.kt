/*
 * Steps without measurable progress; scanning carries the already known devices.
 */
package de.midavia.beretta.shared.model

sealed class IndeterminateStepType {
    object EnableTX: IndeterminateStepType()
    object EnableUpdateMode: IndeterminateStepType()
    class ScanForDevice(val knownDevices: KnownDevices): IndeterminateStepType()
}
