/*
 * Futura-based typography installed by AppTheme; one medium-weight font file backs the family, and
 * only h1 and body1 are customised.
 */
package de.midavia.beretta.ui_theme.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.midavia.beretta.ui_theme.R

/**
 * h1 asks for Normal weight, which has no file here, so Compose resolves it to this Medium face.
 */
val futura = FontFamily(
    Font(R.font.futura_medium, FontWeight.Medium)
)

val Typography = Typography(
    defaultFontFamily = futura,
    h1 = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = futura
    ),
    body1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = futura
    ),
)
