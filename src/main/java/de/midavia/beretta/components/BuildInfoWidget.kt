/*
 * Renders the given name-and-version string as one caption-styled line inside a row that spans the
 * full width and is padded by 8 dp on every side.
 */
package de.midavia.beretta.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BuildInfoWidget(nameAndVersion: String) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // The colour follows the system dark-theme setting (white in dark mode, black otherwise)
        // rather than the MaterialTheme palette, so it does not change with the app's own colours.
        Text(
            text = nameAndVersion,
            color = if (isSystemInDarkTheme()) Color.White else Color.Black,
            style = MaterialTheme.typography.caption
        )
    }
}
