package de.midavia.beretta.device_manager

/**
 * Takes a MAC address and returns its last two octets joined without separator,
 * or null if the string is not a MAC address
 */
fun macAddressToShortDisplayInfo(str: String): String? {

    val macAddressPattern = "([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}"
    val macAddressRegex = Regex(macAddressPattern)
    // The whole string must match: "AA:BB:CC:DD:EE:FF" gives "EEFF", while dashes or extra
    // characters give null.
    return if (macAddressRegex.matches(str)) {
        // Take 2 last numbers
        str.split(":").reversed().take(2).reversed().joinToString("")
    } else {
        null
    }
}
