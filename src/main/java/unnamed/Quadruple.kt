package unnamed

import kotlinx.serialization.Serializable

/**
 * Four values of any type, like [Triple] with one more.
 */
@Serializable
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
