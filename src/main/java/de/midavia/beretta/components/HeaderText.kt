/*
 * Header text with an optional icon painter, click handler and content description.
 */
package de.midavia.beretta.components

import androidx.compose.ui.graphics.painter.Painter

data class HeaderText(val text: String, val painter: Painter? = null, val onClick: (() -> Unit)? = null, val contentDescription: String? = null): TextWidget()
