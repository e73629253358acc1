/*
 * Shows the Wi-Fi step of the connection assistant: a fixed illustration next to or above the
 * Markdown paragraphs from the assistant data. The layout follows the current screen orientation,
 * so a rotation that changes the configuration rebuilds the page in the other arrangement.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.midavia.beretta.core.AssistantData
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.ui_connection_assistant.R
import io.noties.markwon.Markwon

/**
 * Composable that displays a page explaining how to enable Wi-Fi
 * @param selectedDevice Currently selected device
 * @param assistantData Assistant data containing the page content as Markdown
 * @param peripheralEnabled Whether the peripheral is enabled
 */
@Composable
fun WifiConnectionPage(
    selectedDevice: KnownDevices,
    assistantData: AssistantData,
    peripheralEnabled: Boolean
) {
    // Reading LocalConfiguration ties this composable to configuration changes, so it recomposes
    // with the new orientation.
    val orientation = LocalConfiguration.current.orientation
    if(orientation == Configuration.ORIENTATION_LANDSCAPE){
        Row (Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
            // size(180.dp) fixes both sides, so the picture area is a 180 by 180 square whatever
            // the text length.
            Box(
                modifier = Modifier
                    .size(180.dp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
                // ContentScale.Inside only scales the drawable down, never up, so a small drawable
                // keeps its own size inside the box.
                Image(
                    painter = painterResource(R.drawable.ic_ca_thermal_2),
                    contentDescription = "Turn on wifi",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier
                        .aspectRatio(1f)
                )
            }

            // Inside the Row this gives a 16 dp horizontal gap between the picture and the text
            // column.
            Spacer(modifier = Modifier.size(16.dp))
            Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Each content string becomes its own TextView, rendered by Markwon inside the
                // factory; the factory runs when the view is created, and an empty list leaves
                // only the trailing spacer.
                assistantData.content.forEach { content ->
                    AndroidView(
                        factory = { context ->
                            val markwon = Markwon.create(context)
                            val textView = TextView(context)
                            markwon.setMarkdown(textView, content)
                            textView
                        }
                    )
                }
                Spacer(modifier = Modifier.size(16.dp))
            }
        }
    }
    else {
        Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The box takes the full width at a 4:3 ratio, so a 360 dp wide screen gives a 270 dp
            // tall picture area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ca_thermal_2),
                    contentDescription = "Turn on wifi",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier
                        .aspectRatio(1f)
                )
            }

            Spacer(modifier = Modifier.size(16.dp))

            // The portrait branch renders the paragraphs the same way as the landscape branch,
            // stacked below the picture.
            assistantData.content.forEach { content ->
                AndroidView(
                    factory = { context ->
                        val markwon = Markwon.create(context)
                        val textView = TextView(context)
                        markwon.setMarkdown(textView, content)
                        textView
                    }
                )
            }
            // Adds 16 dp of bottom space after the last paragraph.
            Spacer(modifier = Modifier.size(16.dp))

        }
    }

}
