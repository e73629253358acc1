/*
 * Links the News type strings to RecyclerView view-type ints; fromString falls back to UNKNOWN
 * (99) for unmatched strings.
 */
package de.midavia.beretta.ui_dashboard

enum class DashboardItemViewType(val value: String, val type: Int) {
    CALL_TO_ACTION("call_to_action", 0),
    INFO_PANEL("info_panel", 1),
    UNKNOWN("", 99);

    companion object Factory {
        fun fromString(str: String): DashboardItemViewType {
            return values().find { it.value == str } ?: UNKNOWN
        }
    }
}
