/*
 * Stateless singleton GenericEvent; every use refers to one instance.
 */
package de.midavia.beretta

object HideIndeterminateLoading : GenericEvent
