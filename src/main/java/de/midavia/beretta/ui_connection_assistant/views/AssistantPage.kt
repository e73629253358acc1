/*
 * Renders one page of the connection assistant from an AssistantData: an optional image, a list of
 * Markdown content strings, and an optional action button whose click is passed back through
 * onActionPressed. The layout depends on the current orientation. Landscape puts a fixed-size
 * image beside a column holding the text and the button. Any other orientation stacks image, text
 * and button vertically. Both branches build the same pieces in the same order, so a change to one
 * usually needs the matching change in the other.
 */
package de.midavia.beretta.ui_connection_assistant.views

import android.content.res.Configuration
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.midavia.beretta.core.AssistantAction
import de.midavia.beretta.core.AssistantData
import de.midavia.beretta.ui_connection_assistant.getButtonTextId
import de.midavia.beretta.ui_connection_assistant.getResourceId
import io.noties.markwon.Markwon

@Composable
fun AssistantPage(data: AssistantData, onActionPressed: (AssistantAction) -> Unit) {

    // Reading LocalConfiguration.current makes this composable recompose when the configuration
    // changes, so rotating the device switches between the two layouts.
    val configuration = LocalConfiguration.current
    // Both ids are resolved again on each composition. A null image or action leaves its id null,
    // which hides the image box or the button below.
    val imageId: Int? = data.image?.getResourceId()
    val buttonTextId: Int? = data.action?.getButtonTextId()

    // Every orientation other than landscape, including portrait and undefined, takes the stacked
    // layout in the else branch.
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (imageId != null) {
                // In landscape the image box is limited to 180 by 180 dp, so the text column next
                // to it keeps the rest of the row width.
                Box(
                    modifier = Modifier
                        .size(180.dp)
                        .aspectRatio(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    // ContentScale.Inside only scales the picture down to fit the square, never
                    // up, so a small drawable keeps its own size and stays centered.
                    Image(
                        painter = painterResource(imageId),
                        contentDescription = "Turn on wifi",
                        modifier = Modifier.aspectRatio(1f),
                        contentScale = ContentScale.Inside
                    )
                }
                // This spacer sits inside the image check, so the gap before the text appears only
                // when an image is shown.
                Spacer(modifier = Modifier.size(16.dp))
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Each content string is rendered as Markdown by Markwon into a platform TextView
                // hosted through AndroidView. The markdown is applied inside update, so each
                // TextView follows the current content on recomposition.
                data.content.forEach { markdown ->
                    AndroidView(factory = { context ->
                        TextView(context)
                    }, update = { view ->
                        val markWon = Markwon.create(view.context)
                        markWon.setMarkdown(view, markdown)
                    })
                }
                Spacer(modifier = Modifier.size(16.dp))
                if (buttonTextId != null) {
                    // The !! relies on buttonTextId being non-null only when data.action was
                    // non-null. The lambda reads data.action again at the moment of the click.
                    OutlinedButton(
                        onClick = { onActionPressed(data.action!!) },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = MaterialTheme.colors.secondaryVariant
                        ),
                    ) {
                        Text(
                            text = stringResource(id = buttonTextId),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
            }
        }
    } else {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (imageId != null) {
                // In the stacked layout the box spans the full width at a 4:3 ratio. For example,
                // a 360 dp width gives a box 270 dp tall, with the square image centered inside
                // it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(4f / 3f),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(imageId),
                        contentDescription = "Turn on wifi",
                        modifier = Modifier.aspectRatio(1f),
                        contentScale = ContentScale.Inside
                    )
                }
                Spacer(modifier = Modifier.size(16.dp))
            }
            // Same Markdown rendering as the landscape column: each update builds a fresh Markwon
            // instance from the view's context.
            data.content.forEach { markdown ->
                AndroidView(factory = { context ->
                    TextView(context)
                }, update = { view ->
                    val markWon = Markwon.create(view.context)
                    markWon.setMarkdown(view, markdown)
                })
            }
            Spacer(modifier = Modifier.size(16.dp))
            // As in landscape, the button spans the full width and is left out entirely when the
            // action has no button text id.
            if (buttonTextId != null) {
                OutlinedButton(
                    onClick = { onActionPressed(data.action!!) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = MaterialTheme.colors.secondaryVariant
                    ),
                ) {
                    Text(
                        text = stringResource(id = buttonTextId),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
