/*
 * Renders the three steps of a connection guide for a thermal handheld device. Page 1 shows a
 * heading, a bullet list that is the same for every device, and an optional button that opens a
 * manual. Page 2 shows a bullet list chosen per device and a button that launches the system Wi-Fi
 * picker. Page 3 shows a per-device list and a Done button that hands control to
 * navigateToConnectionActivity. Each page maps the KnownDevices value to a display title, reads
 * the screen orientation, and picks one of two layouts: a side-by-side row in landscape or a
 * stacked column otherwise. The functions keep no state of their own; everything comes from their
 * parameters and from resources.
 */
package de.midavia.beretta.ui_connection_assistant.views

import android.content.Intent
import android.content.res.Configuration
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.ui_connection_assistant.R

/**
 * In landscape mode the image is shown beside the text instead of above it,
 * therefore a different layout is used there.
 */
@Composable
fun ThermalHandheldPage1(
    device: KnownDevices,
    nextPage: (Int) -> Unit,
    openManual: (() -> Unit)?
) {
    // Maps the device to the title passed as the heading's format argument. Any KnownDevices value
    // other than these five falls to the else branch and yields an empty title, so the heading is
    // still built, just without a name.
    var deviceTitle = when (device) {
        KnownDevices.NIGHTHUNTER_H35 -> "Nighthunter H35"
        KnownDevices.NIGHTHUNTER_C35 -> "Nighthunter C35"
        KnownDevices.NIGHTHUNTER_S35 -> "Nighthunter S35"
        KnownDevices.BURRIS_THERMAL_H35 -> "Burris Thermal H35"
        KnownDevices.BURRIS_THERMAL_H50 -> "Burris Thermal H50"
        else -> ""
    }
    // The bullet text on this page is the same string array for every device; only the heading
    // varies with the device.
    var descriptions1 = stringArrayResource(id = R.array.ca_thermal_wlan_list_description)
    // Reading LocalConfiguration makes this composable recompose when the configuration changes. A
    // rotation that does not recreate the activity therefore still swaps between the two layouts
    // below.
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Fixed square for the picture: the aspectRatio(1f) after size keeps it at 180 x 180
            // dp whatever the screen width, leaving the rest of the row for the text column.
            Box(
                modifier = Modifier
                    .size(180.dp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
                // ContentScale.Inside draws the drawable at its own size unless it exceeds the
                // box, in which case it is scaled down proportionally. A small drawable is never
                // enlarged.
                Image(
                    painterResource(R.drawable.ic_ca_thermal_1),
                    "Turn on wifi",
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.Inside
                )
            }
            // Inside a Row, size(16.dp) acts as a 16dp horizontal gap between the picture and the
            // text column.
            Spacer(Modifier.size(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // stringResource formats the resource with deviceTitle as its first argument, so
                // the heading text depends on both the locale and the device.
                Text(
                    text = stringResource(id = R.string.ca_thermal_wlan_description1, deviceTitle),
                    style = MaterialTheme.typography.h6,
                )
                Spacer(Modifier.size(16.dp))
                UnorderedList(points = descriptions1)
                Spacer(Modifier.size(16.dp))
                // With no manual callback the button is omitted entirely, and the column ends
                // after the spacer below the list.
                if (openManual != null)
                    // buttonColors with a transparent background keeps the outlined look, while
                    // the label takes secondaryVariant from the current theme.
                    OutlinedButton(
                        onClick = { openManual() },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = MaterialTheme.colors.secondaryVariant
                        )
                    ) {
                        Text(
                            text = stringResource(R.string.open_manual),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
            }
        }
    } else {
        // Portrait stacks the picture, heading, list and button vertically in a single column.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The picture area spans the full width at 4:3; for example, 360dp wide gives 270dp
            // tall. The square image inside is then bounded by the 270dp height, becomes at most
            // 270 x 270, and is centred with margins at the sides.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painterResource(R.drawable.ic_ca_thermal_1),
                    "Turn on wifi",
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.Inside
                )
            }
            Spacer(Modifier.size(16.dp))
            Text(
                text = stringResource(id = R.string.ca_thermal_wlan_description1, deviceTitle),
                style = MaterialTheme.typography.h6,
            )
            Spacer(Modifier.size(16.dp))
            UnorderedList(points = descriptions1)
            Spacer(Modifier.size(16.dp))
            // This is the same optional button as in landscape, shown only when openManual is
            // non-null.
            if (openManual != null)
                OutlinedButton(
                    onClick = { openManual() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = MaterialTheme.colors.secondaryVariant
                    )
                ) {
                    Text(
                        text = stringResource(R.string.open_manual),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
        }
    }
}

/**
 * Second step: same layout rules as the first page, but the bullet list is chosen per device and
 * the button always appears, opening the system Wi-Fi picker instead of a manual.
 */
@Composable
fun ThermalHandheldPage2(
    device: KnownDevices,
    nextPage: (Int) -> Unit
) {
    // Same title mapping as on the first page. Each of the three pages has its own copy, so a
    // device must appear in each mapping to get a title on every page.
    var deviceTitle = when (device) {
        KnownDevices.NIGHTHUNTER_H35 -> "Nighthunter H35"
        KnownDevices.NIGHTHUNTER_C35 -> "Nighthunter C35"
        KnownDevices.NIGHTHUNTER_S35 -> "Nighthunter S35"
        KnownDevices.BURRIS_THERMAL_H35 -> "Burris Thermal H35"
        KnownDevices.BURRIS_THERMAL_H50 -> "Burris Thermal H50"
        else -> ""
    }
    // Open the wifi network picker
    var context = LocalContext.current
    // The intent is built on every recomposition from the platform's network-picker action, but it
    // is only started when the button is clicked.
    val intent = Intent("android.net.wifi.PICK_WIFI_NETWORK")

    // Each listed device selects its own string array. Other devices get an empty array, so
    // UnorderedList receives no points while the heading and button still render.
    var descriptions = when (device) {
        KnownDevices.NIGHTHUNTER_H35 -> stringArrayResource(id = R.array.ca_thermal_wlan_description2_st_h35)
        KnownDevices.NIGHTHUNTER_C35 -> stringArrayResource(id = R.array.ca_thermal_wlan_description2_st_c35)
        KnownDevices.NIGHTHUNTER_S35 -> stringArrayResource(id = R.array.ca_thermal_wlan_description2_st_s35)
        KnownDevices.BURRIS_THERMAL_H35 -> stringArrayResource(id = R.array.ca_thermal_wlan_description2_bur_h35)
        KnownDevices.BURRIS_THERMAL_H50 -> stringArrayResource(id = R.array.ca_thermal_wlan_description2_bur_h50)
        else -> arrayOf()
    }

    // Same orientation switch as on the first page; both branches show identical content and
    // differ only in arrangement and picture size.
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(180.dp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ca_thermal_2),
                    contentDescription = "Connect to device wifi",
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.Inside
                )
            }
            Spacer(Modifier.size(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(
                        id = R.string.ca_thermal_wlan_title2,
                        deviceTitle
                    ),
                    style = MaterialTheme.typography.h6,
                )
                Spacer(Modifier.size(16.dp))
                UnorderedList(points = descriptions)
                Spacer(Modifier.size(16.dp))
                // ContextCompat.startActivity with null options launches the picker from the
                // context captured from LocalContext during composition. The click handler uses
                // that captured context.
                OutlinedButton(
                    onClick = { ContextCompat.startActivity(context, intent, null) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = MaterialTheme.colors.secondaryVariant
                    )
                ) {
                    Text(
                        text = stringResource(R.string.open_wlan_settings),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    } else {
        // Portrait version of the second page; the wifi button here is unconditional, unlike the
        // first page's manual button.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ca_thermal_2),
                    contentDescription = "Connect to device wifi",
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.Inside
                )
            }
            Spacer(Modifier.size(16.dp))
            Text(
                text = stringResource(
                    id = R.string.ca_thermal_wlan_title2,
                    deviceTitle
                ),
                style = MaterialTheme.typography.h6,
            )
            Spacer(Modifier.size(16.dp))
            UnorderedList(points = descriptions)
            Spacer(Modifier.size(16.dp))
            OutlinedButton(
                onClick = { ContextCompat.startActivity(context, intent, null) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = MaterialTheme.colors.secondaryVariant
                )
            ) {
                Text(
                    text = stringResource(R.string.open_wlan_settings),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Final step: a per-device list of app-connection instructions and a Done button that passes
 * control to navigateToConnectionActivity.
 */
@Composable
fun ThermalHandheldPage3(
    device: KnownDevices,
    nextPage: (Int) -> Unit,
    navigateToConnectionActivity: () -> Unit
) {
    var deviceTitle = when (device) {
        KnownDevices.NIGHTHUNTER_H35 -> "Nighthunter H35"
        KnownDevices.NIGHTHUNTER_C35 -> "Nighthunter C35"
        KnownDevices.NIGHTHUNTER_S35 -> "Nighthunter S35"
        KnownDevices.BURRIS_THERMAL_H35 -> "Burris Thermal H35"
        KnownDevices.BURRIS_THERMAL_H50 -> "Burris Thermal H50"
        else -> ""
    }
    // Same selection pattern as the second page, using the app-connection arrays; unlisted devices
    // pass an empty array to the list.
    var descriptions = when (device) {
        KnownDevices.NIGHTHUNTER_H35 -> stringArrayResource(id = R.array.ca_thermal_app_connect_txt1_st_h35)
        KnownDevices.NIGHTHUNTER_C35 -> stringArrayResource(id = R.array.ca_thermal_app_connect_txt1_st_c35)
        KnownDevices.NIGHTHUNTER_S35 -> stringArrayResource(id = R.array.ca_thermal_app_connect_txt1_st_s35)
        KnownDevices.BURRIS_THERMAL_H35 -> stringArrayResource(id = R.array.ca_thermal_app_connect_txt1_bur_h35)
        KnownDevices.BURRIS_THERMAL_H50 -> stringArrayResource(id = R.array.ca_thermal_app_connect_txt1_bur_h50)
        else -> arrayOf()
    }
    // Orientation switch again; the landscape row uses the fixed 180dp square picture, and the
    // portrait column uses the full-width 4:3 area.
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .size(180.dp)
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ca_thermal_3),
                    contentDescription = "Connect app and device",
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.Inside
                )
            }
            Spacer(Modifier.size(16.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(
                        id = R.string.ca_thermal_wlan_title3,
                        deviceTitle
                    ),
                    style = MaterialTheme.typography.h6,
                )
                Spacer(Modifier.size(16.dp))
                UnorderedList(points = descriptions)
                Spacer(Modifier.size(16.dp))
                // Done only invokes the supplied callback. What follows, such as leaving the guide
                // or opening a connection screen, is decided by the caller.
                OutlinedButton(
                    onClick = { navigateToConnectionActivity() },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = MaterialTheme.colors.secondaryVariant
                    )
                ) {
                    Text(
                        text = stringResource(R.string.done),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    } else {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Full-width 4:3 picture area, laid out the same way as on the earlier pages so the
            // three steps line up visually.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_ca_thermal_3),
                    contentDescription = "Connect app and device",
                    modifier = Modifier.aspectRatio(1f),
                    contentScale = ContentScale.Inside
                )
            }
            Spacer(Modifier.size(16.dp))
            Text(
                text = stringResource(
                    id = R.string.ca_thermal_wlan_title3,
                    deviceTitle
                ),
                style = MaterialTheme.typography.h6,
            )
            Spacer(Modifier.size(16.dp))
            UnorderedList(points = descriptions)
            Spacer(Modifier.size(16.dp))
            // Portrait Done button, which behaves the same as the landscape one and shares its
            // transparent, secondaryVariant-tinted styling.
            OutlinedButton(
                onClick = { navigateToConnectionActivity() },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = MaterialTheme.colors.secondaryVariant
                )
            ) {
                Text(
                    text = stringResource(R.string.done),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
