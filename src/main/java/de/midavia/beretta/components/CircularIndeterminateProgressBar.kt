/*
 * Shows an indeterminate circular progress spinner tinted with the theme's primary colour, centred
 * both horizontally and vertically in the available space.
 */
package de.midavia.beretta.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun CircularIndeterminateProgressBar() {
    // Because the row fills all of its parent's space, the spinner lands in the middle of whatever
    // container hosts it, not at its top-left corner.
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircularProgressIndicator(
            color = MaterialTheme.colors.primary
        )
    }
}
