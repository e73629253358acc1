package de.midavia.beretta

/**
 * Carries the failure to show; setupObserver turns it into an error dialog.
 */
data class ReportError(val exception: Throwable): GenericEvent
