/*
 * Enumerates three rendered content kinds; declaration order fixes each constant's ordinal.
 */
package de.midavia.beretta.ballistics_domain.web_view

enum class RenderedContentType {
    DOPE_CARD,
    ELIMINATOR_TABLE,
    RETICLE_ANALYSIS,
}
