/*
 * Maps true to byte 0x01 and false to 0x00.
 */
@file:JvmName("GUIElementsKt")

package de.midavia.beretta.shared.model

internal fun Boolean.toByte() = if (this) 0x01.toByte() else 0x00.toByte()
