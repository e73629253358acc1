/*
 * Sealed profile events implementing GenericEvent, where the only event reports success for an
 * Operation value.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import de.midavia.beretta.GenericEvent

sealed class ProfileEvent : GenericEvent {

    enum class Operation {
        ENVIRONMENT_DATA_UPDATE
    }

    data class ReportSuccess(val operation: Operation) : ProfileEvent()
}
