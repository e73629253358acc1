/*
 * Tells whether an UpdateStep belongs to a SoCUpdate or an ApplicationUpdate.
 */
package de.midavia.beretta.shared.model

sealed class UpdateType {
    object SoCUpdate : UpdateType()
    object ApplicationUpdate : UpdateType()
}
