package de.midavia.beretta.shared

/**
 * Permission request codes must fit in the lower 16 bits; 12345 does.
 */
const val REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 12345
