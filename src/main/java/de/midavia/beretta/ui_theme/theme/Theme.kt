/*
 * Builds the app's Material theme: two palettes share brand red, yellow secondary and error
 * colors, and AppTheme picks one by a flag, then adds Typography and Shapes around the content.
 */
package de.midavia.beretta.ui_theme.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Slots not listed here, such as background and surface, keep the darkColors defaults.
 */
private val DarkColorPalette = darkColors(
    primary = burrisRed,
    primaryVariant = burrisRedDark,
    secondary = warningColor,
    secondaryVariant = iconTintDark,
    error = errorColor,
    onPrimary = Color.White,
    onSecondary = Color.Black,
    onError = Color.White
)

/**
 * Differs from the dark palette only in secondaryVariant, whose value equals iconTintDark's
 * anyway.
 */
private val LightColorPalette = lightColors(
    primary = burrisRed,
    primaryVariant = burrisRedDark,
    secondary = warningColor,
    secondaryVariant = iconTintLight,
    error = errorColor,
    onPrimary = Color.White,
    onSecondary = Color.Black,
    onError = Color.White
)

/**
 * darkTheme defaults to the system setting read during composition, so callers may force either
 * palette.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    MaterialTheme(
        colors = if (darkTheme) DarkColorPalette else LightColorPalette,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
