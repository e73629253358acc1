/*
 * Three Compose pages of a step-by-step device connection assistant, each showing an illustration,
 * a title, body content and one action button. Every page reads the screen orientation from the
 * current Configuration and builds one of two layouts from the same pieces: in landscape a fixed
 * 180dp square image sits to the left of a column, and otherwise everything stacks in one
 * full-width column under a 4:3 image box. The pages keep no remembered state of their own, so
 * moving between them and any action beyond page 2's settings launch is left to the callbacks the
 * caller supplies. Page 1 renders a bulleted list from a string array plus an optional manual
 * button, page 2 opens the system Bluetooth settings, and page 3 hands control back through
 * onNavigateToDeviceConnectActivity.
 */
package de.midavia.beretta.ui_connection_assistant.views

import android.content.Intent
import android.content.res.Configuration
import android.provider.Settings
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import de.midavia.beretta.ui_connection_assistant.R

/**
 * First page: a title, a list of description lines and, only when openManual is supplied, a
 * full-width button that calls it. Both orientation branches emit the same elements in the same
 * order, so a change to the content has to be made in both.
 */
@Composable
fun IFSConnectionAssistant1(
    onNextPage: (Int) -> Unit,
    openManual: (() -> Unit)?
) {
    // Resolved once per composition and shared by both branches, so both layouts show exactly the
    // same lines in the array's order.
    val descriptions = stringArrayResource(id = de.midavia.beretta.ui_connection_assistant.R.array.ca_ifs_bl_description1)
    // Because this is read from LocalConfiguration, a rotation changes the composition local and
    // recomposes this function, which switches the layout without any state of its own. Every
    // value other than ORIENTATION_LANDSCAPE, including portrait and undefined, falls through to
    // the stacked layout.
    val orientation = LocalConfiguration.current.orientation

    if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The fixed 180dp size decides the square, and aspectRatio(1f) keeps it square.
            // ContentScale.Inside only shrinks the drawable to fit and never enlarges it, so a
            // small drawable stays at its own size in the centre.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(180.dp)
                    .aspectRatio(1f)
            ) {
                Image(
                    painter = painterResource(
                        R.drawable.ic_ca_ifs_1
                    ),
                    contentDescription = "Turn on wifi",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.aspectRatio(1f)
                )
            }
            // Inside a Row only the width of this spacer matters, giving a 16dp gap between the
            // image and the text column.
            Spacer(modifier = Modifier.size(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = de.midavia.beretta.ui_connection_assistant.R.string.ca_ifs_bl_title1),
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.size(16.dp))
                // The array is passed through as is, so the number of entries shown follows the
                // resource for the active locale.
                UnorderedList(
                    descriptions
                )
                // This spacer is emitted even when openManual is null, so the column then ends
                // with a 16dp gap below the list.
                Spacer(modifier = Modifier.size(16.dp))
                // let passes the non-null lambda itself as onClick, so a tap calls the caller's
                // function directly. When openManual is null, no button is composed at all.
                openManual?.let {
                    // Giving buttonColors a transparent background keeps the outlined look, while
                    // contentColor sets the label to the theme's secondaryVariant.
                    OutlinedButton(
                        onClick = it,
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent, contentColor = MaterialTheme.colors.secondaryVariant),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Open Manual")
                    }
                }
            }
        }
    }
    else {
        // Stacked layout for portrait and any non-landscape value. The box spans the full width at
        // 4:3, so on a 360dp wide screen it is 360 by 270dp, and the square image inside is
        // limited to the box's height of 270dp.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
            ) {
                Image(
                    painter = painterResource(
                        R.drawable.ic_ca_ifs_1
                    ),
                    contentDescription = "Turn on wifi",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.aspectRatio(1f)
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(id = de.midavia.beretta.ui_connection_assistant.R.string.ca_ifs_bl_title1),
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.size(16.dp))
            UnorderedList(
                descriptions
            )
            Spacer(modifier = Modifier.size(16.dp))
            openManual?.let {
                OutlinedButton(
                    onClick = it,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent, contentColor = MaterialTheme.colors.secondaryVariant),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Open Manual")
                }
            }
        }
    }
}

/**
 * Second page: the same two layouts with a different drawable and title, a TextView hosted through
 * AndroidView, and a button that opens the system Bluetooth settings.
 */
@Composable
fun IFSConnectionAssistant2(
    onNextPage: (Int) -> Unit
) {
    // Built again on every recomposition. It is only used when the button is tapped, so it never
    // starts anything until then.
    val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
    // Captured during composition because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    val orientation = LocalConfiguration.current.orientation

    if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(180.dp)
                    .aspectRatio(1f)
            ) {
                Image(
                    painter = painterResource(
                        R.drawable.ic_ca_ifs_2
                    ),
                    contentDescription = "Turn on wifi",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.aspectRatio(1f)
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = de.midavia.beretta.ui_connection_assistant.R.string.ca_ifs_bl_title2),
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.size(16.dp))
                // The factory runs when this node first enters the composition and gets the
                // hosting view's Context. Later recompositions reuse the same TextView.
                AndroidView(
                    factory = { viewContext -> TextView(viewContext) },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.size(16.dp))
                // ContextCompat.startActivity with null options starts the settings screen from
                // the context captured above. The user comes back to this page by leaving that
                // screen.
                OutlinedButton(
                    onClick = { ContextCompat.startActivity(context, intent, null) },
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent, contentColor = MaterialTheme.colors.secondaryVariant),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Bluetooth Settings")
                }
            }
        }
    }
    else {
        // Portrait counterpart of the row above, with the same sizing as page 1's stacked layout.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
            ) {
                Image(
                    painter = painterResource(
                        R.drawable.ic_ca_ifs_2
                    ),
                    contentDescription = "Turn on wifi",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.aspectRatio(1f)
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(id = de.midavia.beretta.ui_connection_assistant.R.string.ca_ifs_bl_title2),
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.size(16.dp))
            AndroidView(
                factory = { viewContext -> TextView(viewContext) },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Same intent and context as the landscape button, so both layouts open the identical
            // settings screen.
            OutlinedButton(
                onClick = { ContextCompat.startActivity(context, intent, null) },
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent, contentColor = MaterialTheme.colors.secondaryVariant),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Bluetooth Settings")
            }
        }
    }
}

/**
 * Third page: the same two layouts with its own drawable and title. Its button hands off to
 * onNavigateToDeviceConnectActivity, and the page itself performs no navigation.
 */
@Composable
fun IFSConnectionAssistant3(
    onNavigateToPage: (Int) -> Unit,
    onNavigateToDeviceConnectActivity: () -> Unit
) {
    val orientation = LocalConfiguration.current.orientation

    if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(180.dp)
                    .aspectRatio(1f)
            ) {
                Image(
                    painter = painterResource(
                        R.drawable.ic_ca_thermal_3
                    ),
                    contentDescription = "Turn on wifi",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.aspectRatio(1f)
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = de.midavia.beretta.ui_connection_assistant.R.string.ca_ifs_bl_title3),
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.size(16.dp))
                AndroidView(
                    factory = { viewContext -> TextView(viewContext) },
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(modifier = Modifier.size(16.dp))
                // The callback is passed as a reference, so the caller decides what a tap does.
                // Each tap calls it once more, and this page does nothing to block repeated taps.
                OutlinedButton(
                    onClick = onNavigateToDeviceConnectActivity,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent, contentColor = MaterialTheme.colors.secondaryVariant),
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("Connect Device")
                }
            }
        }
    }
    else {
        // Stacked layout with the same 4:3 image box and 16dp spacing as the other pages, which
        // keeps the pages visually aligned when the user moves between them.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
            ) {
                Image(
                    painter = painterResource(
                        R.drawable.ic_ca_thermal_3
                    ),
                    contentDescription = "Turn on wifi",
                    contentScale = ContentScale.Inside,
                    modifier = Modifier.aspectRatio(1f)
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(id = de.midavia.beretta.ui_connection_assistant.R.string.ca_ifs_bl_title3),
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.size(16.dp))
            AndroidView(
                factory = { viewContext -> TextView(viewContext) },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.size(16.dp))
            // Same callback as the landscape branch, so the action does not depend on orientation.
            OutlinedButton(
                onClick = onNavigateToDeviceConnectActivity,
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent, contentColor = MaterialTheme.colors.secondaryVariant),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Connect Device")
            }
        }
    }
}
