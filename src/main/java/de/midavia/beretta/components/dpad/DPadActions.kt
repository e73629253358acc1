/*
 * Lists the four arm directions a DPad touch can be mapped to.
 */
package de.midavia.beretta.components.dpad

enum class DPadActions {
    UP,
    DOWN,
    LEFT,
    RIGHT,
}
