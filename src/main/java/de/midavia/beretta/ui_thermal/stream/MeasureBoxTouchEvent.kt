/*
 * Four touch event kinds a measure box touch can be tagged with.
 */
package de.midavia.beretta.ui_thermal.stream

enum class MeasureBoxTouchEvent {
    RECT, UP, DOWN, NONE
}
