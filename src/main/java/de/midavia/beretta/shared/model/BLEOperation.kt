/*
 * Sealed base for characteristic operations, each carrying its target UUID.
 */
package de.midavia.beretta.shared.model

import java.util.UUID

sealed class BLEOperation {
    abstract val uuid: UUID
}
