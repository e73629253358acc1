/*
 * Collects screen-level UI commands into one conflated broadcast channel that screens observe
 * through the broadcast flow. Each send method pushes a ScreenBroadcast value with trySend and
 * then calls reset. Two milliseconds later, reset sends DoNothing, so the value the channel keeps
 * is a no-op. Toasts take their own path: sendShowToast waits 250 ms and keeps one pending job per
 * text in toastBroadcasts, so repeated texts collapse into one. The sealed ScreenBroadcast
 * hierarchy is the full set of values a collector must handle.
 */
@file:Suppress("DEPRECATION_ERROR")

package de.midavia.beretta.core

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow

@Suppress("KDocMissingDocumentation")
class AppBroadcast {

    /**
     * Capacity -1 is the library's CONFLATED value. Only the newest element is kept, and each new
     * subscriber receives it at once. A slow collector can therefore miss intermediate events, and
     * trySend never fails for lack of space.
     */
    private val channel = BroadcastChannel<ScreenBroadcast>(-1)
    /**
     * Maps toast text to its pending delayed-send job. Entries are added by sendShowToast,
     * replaced when the same text arrives again, and removed by the job itself after sending.
     */
    private var toastBroadcasts = ConcurrentHashMap<String, Job>()

    /**
     * Each access builds a new flow, so every collector subscribes on its own and starts from the
     * currently retained value.
     */
    val broadcast: Flow<ScreenBroadcast>
        get() = channel.asFlow()

    sealed class ScreenBroadcast {
        object DoNothing : ScreenBroadcast()
        object HideKeyBoard : ScreenBroadcast()
        object EnableFullscreen : ScreenBroadcast()
        object DisableFullscreen : ScreenBroadcast()
        object HidePager : ScreenBroadcast()
        object ShowPager : ScreenBroadcast()
        object HideAppbar : ScreenBroadcast()
        object ShowAppbar : ScreenBroadcast()

        class AppBarInteractor(
            val title: String,
            val menuResource: Int?,
            val onMenuItemClickedListener: ((Int) -> Unit)?
        ) : ScreenBroadcast()

        // The @set:JvmName annotations rename the generated property setters on the JVM. Without
        // them they would clash with the explicit setPositiveCallback and setNegativeCallback
        // functions, which have the same JVM signature. The class is open so the dialog variants
        // below can reuse its fields.
        open class AlertDialogData(
            val title: String,
            val message: String,
            @set:JvmName("positiveCallback") var positiveCallback: (() -> Unit)? = null,
            @set:JvmName("negativeCallback") var negativeCallback: (() -> Unit)? = null,
            var cancelable: Boolean = true,
            var onDismiss: (() -> Unit)? = null,
            var okButtonText: String? = null,
            var cancelButtonText: String? = null
        ) : ScreenBroadcast() {
            // The view models set the callbacks as setPositiveCallback { } / setNegativeCallback { }.
            fun setPositiveCallback(callback: () -> Unit) {
                positiveCallback = callback
            }

            fun setNegativeCallback(callback: () -> Unit) {
                negativeCallback = callback
            }
        }

        // Passes every shared field through to AlertDialogData and only adds a callback that
        // receives the do-not-show-again choice as a Boolean.
        class DoNotShowAgainDialog(
            title: String, message: String,
            val doNotShowAgainCallback: (Boolean) -> Unit,
            positiveCallback: (() -> Unit)? = null,
            negativeCallback: (() -> Unit)? = null,
            cancelable: Boolean = true,
            onDismiss: (() -> Unit)? = null,
            okButtonText: String? = null,
            cancelButtonText: String? = null
        ) : AlertDialogData(
            title, message, positiveCallback, negativeCallback, cancelable, onDismiss,
            okButtonText, cancelButtonText
        )

        // Follows the same pattern, adding a callback that receives the entered String.
        class InputTextDialog(
            title: String, message: String,
            val textInputCallback: (String) -> Unit,
            positiveCallback: (() -> Unit)? = null,
            negativeCallback: (() -> Unit)? = null,
            cancelable: Boolean = true,
            onDismiss: (() -> Unit)? = null,
            okButtonText: String? = null,
            cancelButtonText: String? = null
        ) : AlertDialogData(
            title, message, positiveCallback, negativeCallback, cancelable, onDismiss,
            okButtonText, cancelButtonText
        )

        data class AlertDialogPatchMessage(val message: String) : ScreenBroadcast()
        object ClearActions : ScreenBroadcast()
        object ScreenOrientationLocked : ScreenBroadcast()
        object ScreenOrientationUnspecified : ScreenBroadcast()
        object HideAlertDialog : ScreenBroadcast()

        class ShowSnackbar(
            val messageResId: Int,
            val messageParams: List<String>?,
            val actionResId: Int,
            val action: (() -> Unit)?
        ) : ScreenBroadcast()

        class ShowToast(val text: String) : ScreenBroadcast()
        object ShowLoading : ScreenBroadcast()
        object StopShowLoading : ScreenBroadcast()
    }

    /**
     * Every send method follows these two steps. trySend does not suspend, and reset must follow
     * so the event does not stay the retained value.
     */
    fun sendDisableFullscreen() {
        channel.trySend(ScreenBroadcast.DisableFullscreen)
        reset()
    }

    fun sendEnableFullscreen() {
        channel.trySend(ScreenBroadcast.EnableFullscreen)
        reset()
    }

    fun sendHideKeyboard() {
        channel.trySend(ScreenBroadcast.HideKeyBoard)
        reset()
    }

    fun sendHidePager() {
        channel.trySend(ScreenBroadcast.HidePager)
        reset()
    }

    fun sendShowPager() {
        channel.trySend(ScreenBroadcast.ShowPager)
        reset()
    }

    fun sendHideAppbar() {
        channel.trySend(ScreenBroadcast.HideAppbar)
        reset()
    }

    fun sendShowAppbar() {
        channel.trySend(ScreenBroadcast.ShowAppbar)
        reset()
    }

    fun sendAppbarInteractor(appBarInteractor: ScreenBroadcast.AppBarInteractor) {
        channel.trySend(appBarInteractor)
        reset()
    }

    fun sendClearActions() {
        channel.trySend(ScreenBroadcast.ClearActions)
        reset()
    }

    fun sendAlertDialog(dialogData: ScreenBroadcast.AlertDialogData) {
        channel.trySend(dialogData)
        reset()
    }

    fun sendScreenOrientationLocked() {
        channel.trySend(ScreenBroadcast.ScreenOrientationLocked)
        reset()
    }

    fun sendScreenOrientationUnspecified() {
        channel.trySend(ScreenBroadcast.ScreenOrientationUnspecified)
        reset()
    }

    /**
     * Builds a cancelable dialog whose positive and dismiss callbacks are empty lambdas.
     * negativeCallback stays null.
     */
    fun showGenericErrorDialog(title: String, message: String) {
        val data = ScreenBroadcast.AlertDialogData(
            title,
            message,
            positiveCallback = {},
            cancelable = true,
            onDismiss = {}
        )

        channel.trySend(data)
        reset()
    }

    fun sendHideAlerDialog() {
        channel.trySend(ScreenBroadcast.HideAlertDialog)
        reset()
    }

    fun sendPatchUpdateDialogMessage(message: String) {
        channel.trySend(ScreenBroadcast.AlertDialogPatchMessage(message))
        reset()
    }

    fun sendSnackbar(
        messageResId: Int,
        messageParams: List<String>?,
        actionResId: Int,
        action: (() -> Unit)?
    ) {
        channel.trySend(
            ScreenBroadcast.ShowSnackbar(
                messageResId,
                messageParams,
                actionResId,
                action
            )
        )
        reset()
    }

    // Sends DoNothing shortly after each event.
    private fun reset() {
        // The job runs in a new, unscoped CoroutineScope on Dispatchers.IO, so it is not tied to
        // any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            // The gap gives current collectors time to receive the event before DoNothing replaces
            // it.
            delay(2)
            channel.trySend(ScreenBroadcast.DoNothing)
        }
    }

    // A pending toast with the same text is cancelled and rescheduled.
    fun sendShowToast(text: String) {
        // Example: sendShowToast("Saved") at 0 ms and again at 100 ms cancels the first job, so
        // one ShowToast("Saved") goes out at about 350 ms. Different texts each get their own job.
        if (toastBroadcasts.containsKey(text)) {
            val job = toastBroadcasts[text]
            job?.cancel()
        }
        toastBroadcasts[text] = CoroutineScope(Dispatchers.IO).launch {
            delay(250)
            channel.trySend(ScreenBroadcast.ShowToast(text))
            reset()
            // The two-argument remove deletes the entry only if it still maps to this job, so a
            // newer job stored for the same text is kept.
            coroutineContext[Job]?.let { toastBroadcasts.remove(text, it) }
        }
    }

    fun sendShowLoading() {
        channel.trySend(ScreenBroadcast.ShowLoading)
        reset()
    }

    fun sendStopShowLoading() {
        channel.trySend(ScreenBroadcast.StopShowLoading)
        reset()
    }
}
