package de.midavia.beretta.shared.ifs.domain

/**
 * Buttons of the IFS device.
 *
 * @property UP Up direction
 * @property DOWN Down direction
 * @property LEFT Left direction
 * @property RIGHT Right direction
 * @property CENTER Center button
 */
enum class IfsButton {
    /**
     * The entry order sets each ordinal, so reordering changes ordinal values and comparisons.
     */
    UP,
    DOWN,
    LEFT,
    RIGHT,
    CENTER
}
