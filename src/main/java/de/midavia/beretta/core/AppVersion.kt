/*
 * Lists the two app variants, STEINER and BURRIS, as an enum.
 */
package de.midavia.beretta.core

enum class AppVersion {
    STEINER,
    BURRIS
}
