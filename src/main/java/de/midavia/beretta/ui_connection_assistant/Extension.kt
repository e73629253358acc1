/*
 * Maps the core module's assistant enums to this module's Android resources: images to drawables
 * and actions to button label strings. Both functions return null for any value without a mapping,
 * so callers must handle a missing image or button label.
 */
package de.midavia.beretta.ui_connection_assistant

import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.core.AssistantImage

/**
 * WLAN_3 and BLE_3 resolve to the same drawable; an image not listed here yields null.
 */
fun AssistantImage.getResourceId(): Int? =
    when (this) {
        AssistantImage.WLAN_1 -> R.drawable.ic_ca_thermal_1
        AssistantImage.WLAN_1_BUR -> R.drawable.ic_ca_thermal_1_bur
        AssistantImage.WLAN_2 -> R.drawable.ic_ca_thermal_2
        AssistantImage.WLAN_3 -> R.drawable.ic_ca_thermal_3
        AssistantImage.BLE_1 -> R.drawable.ic_ca_ifs_1
        AssistantImage.BLE_2 -> R.drawable.ic_ca_ifs_2
        AssistantImage.BLE_3 -> R.drawable.ic_ca_thermal_3
        AssistantImage.VERACITY_CONNECT -> R.drawable.burris_assistent_vph_p1
        AssistantImage.LRF_1 -> R.drawable.m830r_1535nm_av_ass
        else -> null
    }

/**
 * FINISH is labelled with the discovered-devices text; an action not listed here yields null.
 */
fun AssistantAction.getButtonTextId(): Int? =
    when (this) {
        AssistantAction.WIFI_SETTINGS -> R.string.btn_open_wifi_settings
        AssistantAction.BL_SETTINGS -> R.string.btn_open_bl_settings
        AssistantAction.MANUAL -> R.string.btn_open_manual
        AssistantAction.FINISH -> R.string.btn_open_discovered_devices
        AssistantAction.SETTINGS -> R.string.btn_settings
        AssistantAction.SCAN_WIFI -> R.string.action_scan_wifi
        else -> null
    }
