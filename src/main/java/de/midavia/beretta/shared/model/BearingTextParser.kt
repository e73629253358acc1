/*
 * Decodes the raw characteristic bytes as UTF-8 text, with no further parsing.
 */
package de.midavia.beretta.shared.model

import kotlin.text.Charsets

object BearingTextParser : (ByteArray) -> String {
    override fun invoke(bytes: ByteArray): String {
        return String(bytes, Charsets.UTF_8)
    }
}
