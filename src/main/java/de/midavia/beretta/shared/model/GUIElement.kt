package de.midavia.beretta.shared.model

/**
 * Maps true to 1 and false to 0; no other byte results.
 */
fun Boolean.toByte(): Byte = if (this) 1 else 0
