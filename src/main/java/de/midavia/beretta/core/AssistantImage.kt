/*
 * Maps image name strings to constants by exact match on value, returning null if none matches;
 * constant names can differ from their strings, as WLAN_1 holds assistant_wifi_1.
 */
package de.midavia.beretta.core

enum class AssistantImage(val value: String) {
    BLE_1("assistant_ble_1"),
    BLE_2("assistant_ble_2"),
    BLE_3("assistant_ble_3"),
    WLAN_1("assistant_wifi_1"),
    WLAN_1_BUR("assistant_wifi_1_bur"),
    WLAN_2("assistant_wifi_2"),
    WLAN_3("assistant_wifi_3"),
    LRF_1("m830r_1535nm_av_ass"),
    VERACITY_CONNECT("burris_assistent_vph_p1");

    companion object Factory {
        fun build(str: String): AssistantImage? = values().find { it.value == str }
    }
}
