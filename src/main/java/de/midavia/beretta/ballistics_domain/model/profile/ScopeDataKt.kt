/*
 * Provides a fixed lookup table from reticle name strings to Double values. The JvmName annotation
 * exposes it to Java as a static member of the class ScopeDataKt.
 */
@file:JvmName("ScopeDataKt")

package de.midavia.beretta.ballistics_domain.model.profile

/**
 * Keys match only by exact text, including spaces, dots and case. get returns null for an unlisted
 * name such as "Ballistic". Listed entries of 0.0 are stored values, which differ from that null.
 */
val RETICLE_PX_MAPPING: Map<String, Double> = mapOf(
    "65_CM" to 35.0,
    "Ballistic_3X" to 23.0,
    "Ballistic_5.56_GEN3" to 64.0,
    "Ballistic_AR" to 91.0,
    "Ballistic_Circle_Dot" to 91.0,
    "Ballistic_CQ" to 29.0,
    "Ballistic_CQ_Mil" to 75.0,
    "Ballistic_Dot" to 51.0,
    "Ballistic_Milling" to 75.0,
    "Ballistic_Mil_Dot" to 17.0,
    "Ballistic_Plex" to 34.0,
    "Ballistic_Plex_E1" to 17.0,
    "Ballistic_Plex_E1_FFP" to 24.0,
    "Ballistic_Plex_E1_FFP_HI_MAG" to 24.0,
    "Ballistic_Plex_E1_FFP_Varmint" to 24.0,
    "Ballistic_Plex_E1_MV" to 28.0,
    "C4_Wind_MOA" to 27.0,
    "C4_Wind_MOA_Illum" to 38.0,
    "Elim38" to 0.0,
    "Fine_Plex" to 0.0,
    "F_Class_MOA" to 21.0,
    "G2B_Mil_Dot" to 53.0,
    "Long_Range_MOA" to 23.0,
    "SCR_Mil" to 38.0,
    "SCR_Mil_2" to 32.0,
    "SCR_MOA" to 18.0,
    "X96 reticle-vector" to 0.0,
)
