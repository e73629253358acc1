/*
 * Turns UTF-8 "major.minor" bytes into an Int pair.
 */
package de.midavia.beretta.shared.model

import kotlin.text.Charsets

object FirmwareRevisionParser : (ByteArray) -> Pair<Int, Int> {
    override fun invoke(bytes: ByteArray): Pair<Int, Int> {
        val string = String(bytes, Charsets.UTF_8)

        val splitted = string.split(".", limit = 2)
        val major = try { splitted[0].toInt() } catch (e: Exception) { 0 }
        // Text "3" has no second part, so the caught exception yields (3, 0).
        val minor = try { splitted[1].toInt() } catch (e: Exception) { 0 }

        return Pair(major, minor)

    }

}
