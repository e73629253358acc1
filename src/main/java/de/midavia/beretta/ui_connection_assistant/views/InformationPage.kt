/*
 * Lays out an information screen where caller-supplied content fills the page and, only when an
 * action callback is given, one button showing actionText is pinned bottom-centre beneath it. Also
 * renders a string array as bulleted rows. The content's bottom constraint and the button's
 * presence both test the same nullable callback, so they stay in step.
 */
package de.midavia.beretta.ui_connection_assistant.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@Composable
fun InformationPage(
    modifier: Modifier,
    actionText: String,
    onActionPressed: (() -> Unit)?,
    content: @Composable () -> Unit
) {
    ConstraintLayout(
        modifier = modifier.fillMaxSize()
    ) {
        val (contentRef, actionRef) = createRefs()
        Column(
            modifier = Modifier.constrainAs(contentRef) {
                top.linkTo(parent.top)
                // Content ends at the top of the action column when there is one, so the button is
                // never drawn over the content; otherwise it ends at the bottom of the page.
                if (onActionPressed != null) bottom.linkTo(actionRef.top) else bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)

                // fillToConstraints sizes the content to exactly the space between its links, so
                // it shrinks by the button's height.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        ) {
            content()
        }
        // With a null callback, actionText is never shown.
        if (onActionPressed != null) {
            Column(
                modifier = Modifier.constrainAs(actionRef) {
                    bottom.linkTo(parent.bottom)
                    // Start and end links with the default width centre the button horizontally.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                Button(onClick = onActionPressed) {
                    Text(text = actionText, style = MaterialTheme.typography.button)
                }
            }
        }
    }
}

@Composable
fun UnorderedList(points: Array<String>) {
    // Rows go straight into the caller's layout, so the caller's container decides how they stack;
    // an empty array emits nothing.
    for (point in points) {
        // Top alignment keeps the bullet beside the first line when a point wraps.
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = "\u2022",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp)
            )
            Text(text = point)
        }
    }
}
