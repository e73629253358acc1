/*
 * Event type for the eliminator setup screen; its only case is a ballistic engine error.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup

import de.midavia.beretta.GenericEvent

sealed class EliminatorSetupEvent : GenericEvent {
    object EliminatorBallisticEngineError: EliminatorSetupEvent()
}
