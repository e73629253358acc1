package de.midavia.beretta.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.midavia.beretta.shared.bluetooth.scanner.BleScanResult
import de.midavia.beretta.shared.bluetooth.scanner.PeripheralScanResult
import de.midavia.beretta.shared.bluetooth.scanner.ScanFailed
import de.midavia.beretta.shared.bluetooth.scanner.WifiScanResult

/**
 * One found device in a scan result list: its name and address. A tap hands the result to
 * onClick, except on the row that is connecting or connected. While a row is selected the others
 * are dimmed; the selected row shows a spinner, a connected row a check mark.
 */
@Composable
fun ScanResultItem(
    scanResult: PeripheralScanResult,
    idle: Boolean,
    isSelected: Boolean,
    connected: Boolean,
    onClick: (PeripheralScanResult) -> Unit
) {
    val (name, address) = when (scanResult) {
        // A peripheral without an advertised name is shown by its address alone.
        is BleScanResult -> (scanResult.name ?: scanResult.macAddress) to scanResult.macAddress
        is WifiScanResult -> scanResult.ssid to scanResult.bssid
        is ScanFailed -> (scanResult.exception.message ?: "") to ""
    }

    Card(
        elevation = 4.dp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .alpha(if (idle || isSelected || connected) 1f else 0.5f)
            .clickable(enabled = !isSelected && !connected) { onClick(scanResult) }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = name, style = MaterialTheme.typography.body1)
                Text(text = address, style = MaterialTheme.typography.caption)
            }
            when {
                isSelected -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
                connected -> Icon(
                    painterResource(R.drawable.ic_check),
                    contentDescription = "Connected",
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colors.secondaryVariant
                )
            }
        }
    }
}
