/*
 * Fully opaque ARGB brand and status colors that Theme.kt maps into both Material palettes.
 */
package de.midavia.beretta.ui_theme.theme

import androidx.compose.ui.graphics.Color

val burrisRed = Color(0xFFBD2332)
val burrisRedDark = Color(0xFF8B2530)
val iconTintDark = Color(0xFFCB3841)
val iconTintLight = Color(0xFFCB3841)
val warningColor = Color(0xFFFFCC02)
val errorColor = Color(0xFFFE3C30)
