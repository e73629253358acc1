/*
 * Gives the local UTC offset in milliseconds, standard zone plus daylight saving, e.g. 3600000 +
 * 3600000.
 */
package de.midavia.beretta.shared

import java.util.Calendar

object TimeZoneOffsetProvider: () -> Int {
    override operator fun invoke(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)
    }
}
