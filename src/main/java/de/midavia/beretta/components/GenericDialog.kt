/*
 * Shows a Material alert dialog with a title, an optional message, a confirm button that is always
 * present and a dismiss button only when a negative callback is given. Each button runs its own
 * callback first and then onDismissCallback, so the caller's dismissal logic follows every button
 * click. Outside taps or back presses reach onDismissCallback only when cancelable is true.
 */
package de.midavia.beretta.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun GenericDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String? = null,
    positiveButtonText: String? = null,
    negativeButtonText: String? = null,
    cancelable: Boolean = true,
    onDismissCallback: () -> Unit,
    positiveCallback: (() -> Unit)? = null,
    negativeCallback: (() -> Unit)? = null
) {
    AlertDialog(
        onDismissRequest = {
            if (cancelable) {
                // When cancelable is false, a dismiss request is ignored and the dialog stays
                // until a button is pressed.
                onDismissCallback()
            }
        },
        confirmButton = {
            // Button labels are shown in upper case
            val onClick = if (positiveCallback != null) { {
                positiveCallback()
                onDismissCallback()
            }} else { {
                onDismissCallback()
            }}
            TextButton(onClick = onClick) {
                // A null or empty label falls back to the platform's OK string.
                if (positiveButtonText.isNullOrEmpty()) {
                    Text(stringResource(android.R.string.ok).uppercase())
                } else {
                    Text(positiveButtonText.uppercase())
                }
            }
        },
        modifier = modifier,
        dismissButton = negativeCallback?.let {
            {
                // Without a negativeCallback there is no dismiss button at all, even if
                // negativeButtonText is set.
                TextButton(onClick = {
                    it()
                    onDismissCallback()
                }) {
                    if (negativeButtonText.isNullOrEmpty()) {
                        Text(stringResource(android.R.string.cancel).uppercase())
                    } else {
                        Text(negativeButtonText.uppercase())
                    }
                }
            }
        },
        title = {
            Text(title)
        },
        text = {
            message?.let { Text(message) }
        }
    )
}
