package de.midavia.beretta.shared.model

// Nothing to release when the digital level zeroing flow closes.
internal val DigitalLevelCloseBlock: () -> Unit = {
}
