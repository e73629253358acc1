/*
 * Renders a device as a Material card whose single row puts the device name at the start and a
 * connection icon at the end, spaced apart by SpaceBetween. The icon depends on the concrete type:
 * thermal devices show a wifi or wifi-off icon, and BLE devices show a bluetooth icon only while
 * connected.
 */
package de.midavia.beretta.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.model.Device
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice

@Composable
fun DeviceCard(device: Device) {

    Card() {

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            Text(
                text = device.name,
                style = MaterialTheme.typography.h6,
            )

            // Only ThermalDevice and BLEDevice get an icon; any other Device subtype shows just
            // its name.
            if (device is ThermalDevice) {

                if (device.connected) Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_wifi_24),
                    contentDescription = "Device connected"
                )
                else Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_wifi_off_24),
                    contentDescription = "Device not connected"
                )

            } else if (device is BLEDevice) {

                // There is no else branch here, so a disconnected BLE device shows no icon at all.
                if (device.connected) Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_bluetooth_connected_24),
                    contentDescription = "Device connected"
                )

            }

        }

    }

}
