/*
 * Draws a screen frame that shows the caller's content, then handles the head of a queue of UI
 * components on top of it, then overlays a dimmed, screen-blocking spinner while loading. Each
 * composition looks only at the head of the queue. The next entry is reached only after the caller
 * removes the head through onRemoveHeadFromQueue. Dialogs wait for dismissal before asking for
 * removal, while toasts and log-only entries ask for it at once.
 */
package de.midavia.beretta.components

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import de.midavia.beretta.core.ProgressBarState
import de.midavia.beretta.core.Queue
import de.midavia.beretta.core.UIComponent
import timber.log.Timber

/**
 * The default queue is a new empty one, so callers that pass no queue get no dialogs or toasts,
 * only content and the progress overlay.
 */
@Composable
fun DefaultScreenUI(
    queue: Queue<UIComponent> = Queue(mutableListOf()),
    onRemoveHeadFromQueue: () -> Unit,
    progressBarState: ProgressBarState = ProgressBarState.Idle,
    topBar: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {

    // The Toast branch needs a Context, and LocalContext can only be read inside composition, so
    // it is captured here.
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { topBar?.invoke() },
        backgroundColor = Color.Transparent
    ) { _ ->

        // Content on background in a Box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // Content is placed first in the Box, so the queue handling and the loading Surface
            // declared after it draw over it.
            content()

            // UI component inspection.
            if (!queue.isEmpty()) {
                // peek reads the head without removing it, so the same component is seen again on
                // each recomposition until the caller drops it.
                val uiComponent = queue.peek()
                if (uiComponent != null) {

                    when (uiComponent) {

                        // Dialog
                        is UIComponent.Dialog -> {
                            // Dismissing the dialog is the only thing that advances the queue past
                            // it; the button callbacks come from the component itself.
                            GenericDialog(
                                modifier = Modifier.fillMaxWidth(0.9f),
                                title = uiComponent.title,
                                message = uiComponent.message,
                                positiveButtonText = uiComponent.positiveButtonText,
                                negativeButtonText = uiComponent.negativeButtonText,
                                cancelable = uiComponent.cancelable,
                                onDismissCallback = onRemoveHeadFromQueue,
                                positiveCallback = uiComponent.positiveCallback,
                                negativeCallback = uiComponent.negativeCallback
                            )
                        }

                        // Toast Message
                        is UIComponent.ToastMessage -> {
                            // The toast is shown as a side effect during composition, and removal
                            // is then requested so the following entry can be handled.
                            Toast.makeText(context, uiComponent.message, Toast.LENGTH_SHORT).show()
                            // Done, remove and go on.
                            onRemoveHeadFromQueue()
                        }

                        // No UI, only log the message.
                        is UIComponent.None -> {
                            Timber.w(uiComponent.message)
                            // Done, remove and go on.
                            onRemoveHeadFromQueue()
                        }

                    }
                }
            }

            // At 0.6 alpha the black Surface dims the content but leaves it visible, and it fills
            // the whole Box under the spinner.
            if (progressBarState is ProgressBarState.Loading) {
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = Color.Black.copy(alpha = 0.6f),
                ) {
                    // Screen blocking progress bar.
                    CircularProgressIndicator(modifier = Modifier.fillMaxSize())
                }
            }
        }
    }
}
