/*
 * Date orders by wire string. from falls back to YMD for anything unmatched, including "YMD".
 */
package de.midavia.devices.domain.thermal.guide.model

enum class DatePattern(val value: String) {
    YMD("ymd"),
    DMY("dmy"),
    MDY("mdy");

    companion object {
        fun from(s: String) = values().firstOrNull { it.value == s } ?: YMD
    }
}
