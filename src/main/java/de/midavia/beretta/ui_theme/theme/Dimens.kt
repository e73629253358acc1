/*
 * Padding sizes in dp, rising in 8 dp steps: 8, 16, 24.
 */
package de.midavia.beretta.ui_theme.theme

import androidx.compose.ui.unit.dp

val paddingSmall = 8.dp
val paddingMedium = 16.dp
val paddingLarge = 24.dp
