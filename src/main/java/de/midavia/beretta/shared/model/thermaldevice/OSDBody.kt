/*
 * Wraps one osd string as a kotlinx-serializable request or response body.
 */
package de.midavia.beretta.shared.model.thermaldevice

import kotlinx.serialization.Serializable

@Serializable
class OSDBody (val osd: String)
