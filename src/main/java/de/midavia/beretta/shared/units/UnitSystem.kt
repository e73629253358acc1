/*
 * Enum of the two measurement systems: imperial and metric.
 */
package de.midavia.beretta.shared.units

enum class UnitSystem {
    IMPERIAL,
    METRIC
}
