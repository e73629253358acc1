/*
 * Singleton error for an operation the characteristic cannot perform.
 */
package de.midavia.beretta.shared.model

object OperationNotSupported : Exception("Operation not supoported by characteristic")
