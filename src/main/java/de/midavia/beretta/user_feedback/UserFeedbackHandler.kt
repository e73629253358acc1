/*
 * Queues user feedback items (alert dialogs, list dialogs, toasts and snackbars) and shows them
 * one at a time on the main thread. Assigning feedbackInProgress drives everything: a non-null
 * value is passed to handleFeedback to be shown, and null makes doNext poll the next queued item.
 * Each dialog's dismiss listener, the snackbar's onDismissed callback and the toast's timed wait
 * set it back to null, which advances the queue. Pausing the lifecycle dismisses the visible UI
 * and remembers the current item, and resuming shows that item again ahead of the waiting ones.
 * The Factory companion keeps a single handler whose activity and context are swapped on each
 * build.
 */
package de.midavia.beretta.user_feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.midavia.forms.R
import de.midavia.beretta.core.Queue
import de.midavia.beretta.generic.GenericItemDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/** Shows queued user feedback one at a time.
 *  A shared instance is available via the [Factory].
 */
class UserFeedbackHandler(
    private var activity: AppCompatActivity,
    private var context: Context
) : DefaultLifecycleObserver {

    /**
     * All UI work is launched here so that dialogs, toasts and snackbars are created and dismissed
     * on the main thread. Dispatchers.Main posts the block, so it runs after the calling method
     * has returned.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val feedbackQueue: Queue<UserFeedback> = Queue(mutableListOf())
    /**
     * The dialog or snackbar currently on screen. Dismiss callbacks compare against these
     * references, so a callback whose view has already been replaced or set to null leaves
     * feedbackInProgress alone.
     */
    internal var dialog: AlertDialog? = null
    internal var snackbar: Snackbar? = null

    /**
     * Backing field that can be read and written without side effects. The getter below returns it
     * unchanged.
     */
    @Suppress("PropertyName")
    private var _feedbackInProgress: UserFeedback? = null
    private var feedbackInProgress: UserFeedback?
        get() = _feedbackInProgress
        set(value) {
            _feedbackInProgress = value
            // Every assignment has an effect, even of the same value. A non-null item is shown
            // again, and null pulls the next queued item.
            if (value == null) doNext() else handleFeedback(value)
        }

    /**
     * Set from the item in progress on pause, used once on resume, then cleared.
     */
    private var feedbackToRecover: UserFeedback? = null

    /** Doesn't affect feedback in progress. */
    private fun doNext() {
        // Repeated calls do nothing until the current item is cleared.
        if (feedbackQueue.isEmpty()) return
        if (feedbackInProgress != null) return

        // The assignment goes through the setter, which passes the polled item to handleFeedback.
        feedbackInProgress = feedbackQueue.poll()
    }

    /** Adds the Feedback unique to the queue.
     *  Send immediately with [enqueueFeedbackShowImmediately]. */
    fun enqueueFeedback(feedback: UserFeedback) {
        feedbackQueue.addUnique(feedback)
        // The item is shown at once only if nothing is in progress. Otherwise it waits until the
        // current item is cleared.
        doNext()
    }

    /** First clears the queue, then closes the current feedback, starts with the new one. */
    fun enqueueFeedbackShowImmediately(feedback: UserFeedback) {
        feedbackQueue.clear() // Single one, clear previous.
        // The fields are nulled after dismissing. A late callback from the old view therefore no
        // longer matches and cannot clear the new item.
        dialog?.dismiss()
        dialog = null
        snackbar?.dismiss()
        snackbar = null
        // The queue is already empty, so the setter's doNext finds nothing and the following
        // enqueue makes the new item the next one shown.
        feedbackInProgress = null
        enqueueFeedback(feedback)
    }

    /** Doesn't affect the queue, only closes the current feedback and starts the next. */
    fun closeCurrent() {
        // Posted to the main thread, so the dismissal and the start of the next item happen after
        // this call returns.
        scope.launch {
            dialog?.dismiss()
            dialog = null
            snackbar?.dismiss()
            snackbar = null
            feedbackInProgress = null
        }
    }

    /** Clears the queue and closes the current feedback. */
    fun closeAll() {
        // Unlike closeCurrent, this keeps the dialog and snackbar references, so their dismiss
        // callbacks still match and clear them. Clearing feedbackToRecover means a later resume
        // shows nothing again.
        scope.launch {
            feedbackQueue.clear()
            dialog?.dismiss()
            snackbar?.dismiss()
            feedbackInProgress = null
            feedbackToRecover = null
        }
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        // onPause and onResume only run once the handler is observing the lifecycle passed here.
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Timber.i("onResume Feedback in progress?: ${feedbackInProgress != null}")
        restoreOnResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Timber.i("onPause Feedback in progress?: ${feedbackInProgress != null}")
        closeOnPause()
    }

    /**
     * Only hides the UI. The queue is left as it is, and feedbackInProgress is not changed here.
     */
    private fun closeOnPause() {
        // Captured before dismissing, so that there is something to show again on resume even if
        // feedbackInProgress is set to null in the meantime.
        feedbackToRecover = feedbackInProgress
        dialog?.dismiss()
        dialog = null
        snackbar?.dismiss()
        snackbar = null
    }

    private fun restoreOnResume() {
        val pending = mutableListOf<UserFeedback>()
        // Drains the queue into pending, keeping the order in which poll returns the items.
        while (!feedbackQueue.isEmpty()) feedbackQueue.poll()?.let { pending.add(it) }
        when {
            // A feedback still marked in progress is shown again. Either branch goes through
            // enqueueFeedbackShowImmediately, which clears the queue, so the waiting items are
            // taken out before it and put back after it.
            feedbackInProgress != null -> {
                enqueueFeedbackShowImmediately(feedbackInProgress!!)
            }
            feedbackToRecover != null -> {
                enqueueFeedbackShowImmediately(feedbackToRecover!!)
            }
        }
        // Re-added after the restored item, so they wait behind it while it shows. If nothing was
        // restored, the first one re-added starts showing.
        pending.forEach { enqueueFeedback(it) }
        feedbackToRecover = null
    }

    /** Open the dialog etc.. */
    private fun handleFeedback(feedback: UserFeedback) {
        // Each branch builds the view for its feedback type and shows it inside scope, so the
        // actual display happens after this method returns.
        if (feedback is UserFeedback.AlertDialog) {
            scope.launch {
                if (dialog?.isShowing == true) return@launch // Do not show dialogs over eachother.

                dialog = androidx.appcompat.app.AlertDialog.Builder(context)
                    .setTitle(feedback.title)
                    .setMessage(feedback.message)
                    .setPositiveButton(feedback.positiveButtonText ?: context.getString(android.R.string.ok)) { _, _ ->
                        feedback.positiveCallback?.invoke()
                    }
                    .setOnDismissListener {
                        feedback.onDismiss?.invoke()
                        if (dialog === it) {
                            feedbackInProgress = null
                            dialog = null
                        }
                    }
                    .setCancelable(feedback.cancelable)
                    .setNegativeButton(feedback.cancelButtonText ?: context.getString(android.R.string.cancel)) { _, _ ->
                        feedback.cancelCallback?.invoke()
                    }
                    .create()

                dialog?.show()
            }
        } else if (feedback is UserFeedback.SingleSelectListAlertDialog) {
            // The builder is configured before the coroutine but only created and shown inside it.
            // The negative button is added only if a cancel text or a cancel callback was given.
            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setTitle(feedback.title)
            if (feedback.message != null) builder.setMessage(feedback.message)
            builder.setPositiveButton(feedback.positiveButtonText ?: builder.context.getString(android.R.string.ok)) { _, _ -> feedback.positiveCallback?.invoke() }
            if (feedback.cancelCallback != null || feedback.cancelButtonText != null) builder.setNegativeButton(feedback.cancelButtonText ?: builder.context.getString(android.R.string.cancel)) { _, _ -> feedback.cancelCallback?.invoke() }

            val view = LayoutInflater.from(builder.context).inflate(R.layout.recyclerview, null)
            builder.setView(view)

            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            val decoration = GenericItemDecoration(builder.context).withEdge(true)
            // Registers the view type of each item with the decoration before the list is handed
            // to the adapter.
            feedback.items.forEach {
                decoration.addViewType(it.viewType.viewType)
            }
            recyclerView.apply {
                adapter = feedback.viewAdapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(decoration)
            }
            feedback.viewAdapter.updateList(feedback.items)

            builder.setOnDismissListener {
                feedback.onDismiss?.invoke()
                if (dialog === it) {
                    feedbackInProgress = null
                    dialog = null
                }
            }

            scope.launch {
                if (dialog?.isShowing == true) return@launch // Do not show dialogs over eachother.

                dialog = builder.create()
                dialog?.show()
                // Assigned only after the dialog is shown. It closes whichever dialog is current
                // when it is called.
                feedback.doDismiss = { dialog?.dismiss() }
            }
        } else if (feedback is UserFeedback.GenericListAlertDialog) {
            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setTitle(feedback.title)
            if (feedback.message != null) builder.setMessage(feedback.message)

            // The buttons come from this inflated layout, not from the dialog's own button bar, so
            // clicking one does not close the dialog on its own.
            val view = LayoutInflater.from(builder.context).inflate(R.layout.recyclerview_alert_dialog, null)

            val positiveBtn: Button = view.findViewById(R.id.positiveBtn)
            val negativeBtn: Button = view.findViewById(R.id.negativeBtn)

            // A button is hidden only when it has neither a text nor a callback. Otherwise each
            // click runs its callback and then doDismiss.
            if (feedback.positiveButtonText == null && feedback.positiveCallback == null) {
                positiveBtn.visibility = View.GONE
            } else {
                positiveBtn.text = feedback.positiveButtonText ?: builder.context.getString(android.R.string.ok)
                positiveBtn.setOnClickListener {
                    feedback.positiveCallback?.invoke()
                    feedback.doDismiss?.invoke()
                }
            }

            if (feedback.cancelButtonText == null && feedback.cancelCallback == null) {
                negativeBtn.visibility = View.GONE
            } else {
                negativeBtn.text = feedback.cancelButtonText ?: builder.context.getString(android.R.string.cancel)
                negativeBtn.setOnClickListener {
                    feedback.cancelCallback?.invoke()
                    feedback.doDismiss?.invoke()
                }
            }

            builder.setView(view)

            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
            val decoration = GenericItemDecoration(builder.context).withEdge(true)
            feedback.items.forEach {
                // Every item's view type is registered with the same four extra values.
                decoration.addViewType(it.viewType.viewType, 24, 0, 24, 0)
            }
            recyclerView.apply {
                adapter = feedback.viewAdapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(decoration)
            }
            feedback.viewAdapter.updateList(feedback.items)

            builder.setOnDismissListener {
                feedback.onDismiss?.invoke()
                if (dialog === it) {
                    feedbackInProgress = null
                    dialog = null
                }
            }

            scope.launch {
                if (dialog?.isShowing == true) return@launch // Do not show dialogs over eachother.

                dialog = builder.create()
                dialog?.show()
                // Let the dialog take focus and show the keyboard for its views.
                dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            }

            // Assigned synchronously, before the launched show runs, so doDismiss is in place by
            // the time a button can be clicked. The dismissal itself is posted to the main thread.
            feedback.doDismiss = { scope.launch { dialog?.dismiss() } }
        } else if (feedback is UserFeedback.ShowToast) {
            scope.launch {
                Toast.makeText(context, feedback.text, Toast.LENGTH_SHORT).show()
                // No dismiss listener is attached to the toast, so the queue advances after a
                // fixed wait. For example, LENGTH_SHORT waits 2000 ms, LENGTH_LONG waits 3500 ms,
                // and any other value waits 1000 ms.
                delay(when (feedback.duration) { Toast.LENGTH_SHORT -> 2000L; Toast.LENGTH_LONG -> 3500L; else -> 1000L })
                feedbackInProgress = null
            }
        } else if (feedback is UserFeedback.ShowSnackbar) {
            scope.launch {
                // Anchored to the content view of the activity most recently passed to build.
                snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content), feedback.message, feedback.duration)
                snackbar?.setAction(feedback.actionText) { feedback.onActionClicked?.invoke() }
                snackbar?.addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                        feedback.onDismiss?.invoke()
                        // Only the current snackbar clears the item. onDismiss runs even for a
                        // snackbar that has already been replaced.
                        if (snackbar === transientBottomBar) {
                            feedbackInProgress = null
                            snackbar = null
                        }
                    }

                    override fun onShown(sb: Snackbar?) {
                        super.onShown(sb)
                    }
                })
                // Lets the feedback change the text while it is shown. The text goes to whichever
                // snackbar is current at call time.
                feedback.patchMessage = { text ->
                    snackbar?.setText(text)
                }
                snackbar?.show()
            }
        }
    }

    companion object Factory {
        /**
         * Held in the companion, so the queue and the item in progress outlive the activity that
         * first built the handler.
         */
        private var instance: UserFeedbackHandler? = null // Singleton

        fun build(activity: AppCompatActivity, context: Context) : UserFeedbackHandler {
            // Later builds replace the activity and the context, and snackbars anchor to the
            // latest activity's content view.
            return if (instance != null) {
                val feedbackHandler = instance!!
                feedbackHandler.activity = activity
                feedbackHandler.context = context
                feedbackHandler
            } else {
                instance = UserFeedbackHandler(activity, context)
                instance!!
            }
        }
    }
}
