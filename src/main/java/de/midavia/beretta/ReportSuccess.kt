/*
 * Open GenericEvent, so it may be subclassed; compared by identity.
 */
package de.midavia.beretta

open class ReportSuccess : GenericEvent
