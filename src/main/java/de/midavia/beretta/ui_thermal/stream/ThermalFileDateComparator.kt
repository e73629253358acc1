/*
 * Orders thermal files by lastModifiedDate, newest first, because the arguments to compareValues
 * are swapped.
 */
package de.midavia.beretta.ui_thermal.stream

import de.midavia.beretta.shared.model.thermaldevice.ThermalFile

class ThermalFileDateComparator : Comparator<ThermalFile> {
    override fun compare(o1: ThermalFile, o2: ThermalFile): Int {
        return compareValues(o2.lastModifiedDate, o1.lastModifiedDate)
    }
}
