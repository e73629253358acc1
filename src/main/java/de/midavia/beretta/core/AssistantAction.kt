/*
 * Maps action strings to constants by exact, case-sensitive match on value; build returns null for
 * unknown strings.
 */
package de.midavia.beretta.core

enum class AssistantAction(val value: String) {
    BL_SETTINGS("bleSettings"),
    WIFI_SETTINGS("wifiSettings"),
    SETTINGS("settings"),
    FINISH("finish"),
    MANUAL("manual"),
    SCAN_WIFI("scan_wifi"),
    SCAN_BLE("scan_ble");

    companion object Factory {
        fun build(str: String): AssistantAction? = values().find { it.value == str }
    }
}
