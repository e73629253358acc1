package de.midavia.beretta.shared.model.thermaldevice

/**
 * Renaming either string changes every key written or read through these constants.
 */
const val FIELD_HW_VERSION = "hardwareVersion"

const val FIELD_SW_VERSION = "softwareVersion"
