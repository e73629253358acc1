package de.midavia.beretta.shared.model

// Nothing to release when the ballistic data flow closes.
internal val BallisticCloseBlock: () -> Unit = {
}
