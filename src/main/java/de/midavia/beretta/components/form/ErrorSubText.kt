/*
 * Shows a validation message in the theme's error colour, kept to a single line inside a fixed
 * 24dp box so the layout below does not jump when the message appears or changes.
 */
package de.midavia.beretta.components.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun ErrorSubText(text:String) {
    // The fixed height holds the space even when text is empty.
    Column(Modifier
        .height(24.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top) {
        // With softWrap off and maxLines 1, a long message is cut at the right edge with an
        // ellipsis.
        Text(
            text = text,
            style = TextStyle(color = MaterialTheme.colors.error),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            softWrap = false
        )
    }
}
