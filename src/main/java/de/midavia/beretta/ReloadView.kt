/*
 * Payload-free singleton GenericEvent; all uses share one instance.
 */
package de.midavia.beretta

object ReloadView: GenericEvent
