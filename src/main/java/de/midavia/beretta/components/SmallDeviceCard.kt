/*
 * Renders a tappable, elevated card showing a leading icon, a title and a trailing icon in one
 * row, and a preview that fills it with sample values.
 */
package de.midavia.beretta.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * iconStart and iconEnd are drawable resource ids, which go to painterResource, and onClick runs
 * on a tap anywhere on the card.
 */
@Composable
fun SmallDeviceCard(
    itemText: String,
    iconStart: Int,
    iconStartContentDescription: String,
    iconEnd: Int,
    iconEndContentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        elevation = 4.dp,
        modifier = modifier.clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                Icon(
                    painterResource(iconStart),
                    contentDescription = iconStartContentDescription,
                    modifier = Modifier
                        .size(36.dp)
                        .padding(8.dp),
                    tint = MaterialTheme.colors.secondaryVariant
                )
            }
            Text(
                text = itemText,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.h6,
            )
            Box {
                Icon(
                    painterResource(iconEnd),
                    contentDescription = iconEndContentDescription,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(8.dp),
                    tint = MaterialTheme.colors.secondaryVariant
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewSmallDeviceCard() {
    // Sample data only, with one drawable used at both ends.
    SmallDeviceCard(
        itemText = "Nighthunter H35",
        iconStart = R.drawable.ic_d_pad,
        iconStartContentDescription = "",
        iconEnd = R.drawable.ic_d_pad,
        iconEndContentDescription = "",
        onClick = {},
    )
}
