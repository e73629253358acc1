package de.midavia.beretta.shared.model

// Nothing to release when the serial name flow closes.
internal val SerialNameCloseBlock: () -> Unit = {
}
