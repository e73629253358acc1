/*
 * Maps a mode name to a mode and its page index; unknown names become GUIDED.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui

enum class ZeroingModes(val modeName: String, val pageIndex: Int) {
    MANUAL("manual", 1),
    GUIDED("guided", 0);

    companion object Factory {
        fun build(str: String): ZeroingModes {
            return values().find { it.modeName == str } ?: GUIDED
        }
    }
}
