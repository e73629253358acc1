/*
 * Marker type for the events that GenericBaseFragment reacts to.
 */
package de.midavia.beretta

interface GenericEvent
