package de.midavia.beretta.ui_ballistics.fragments.profile

// Callback that does nothing.
internal object ProfileFragmentDoNothingCallback : Function0<Unit> {
    /**
     * Stateless singleton, so every caller shares this one no-op instance.
     */
    override fun invoke() {}
}
