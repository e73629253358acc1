/*
 * Holds a set of peripheral settings as plain strings that kotlinx can serialize and Android can
 * pass as a Parcelable.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so decoding still succeeds when keys are absent.
 */
@Parcelize
@Serializable
data class PeripheralInfo(
    val mode: String = "",
    val ssid: String = "",
    val pwd: String = "",
    val sta_ssid: String = "",
    val sta_pwd: String = "",
    val mac: String = ""
) : Parcelable
