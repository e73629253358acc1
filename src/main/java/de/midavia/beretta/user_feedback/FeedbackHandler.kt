package de.midavia.beretta.user_feedback

import androidx.lifecycle.Lifecycle

/**
 * Every default method delegates to userFeedbackHandler, so implementers must assign it before any
 * of these methods is called.
 */
interface FeedbackHandler {

    var userFeedbackHandler: UserFeedbackHandler

    /**
     * Hands the lifecycle to the shared handler, the only step here that does more than forward a
     * single feedback call.
     */
    fun initializeFeedbackHandler(lifecycle: Lifecycle) {
        userFeedbackHandler.registerLifecycle(lifecycle)
    }

    /**
     * Enqueue a new feedback to be shown.
     */
    fun enqueueFeedback(feedback: UserFeedback) {
        userFeedbackHandler.enqueueFeedback(feedback)
    }

    /**
     * Display a feedback immediately.
     */
    fun showFeedbackImmediately(feedback: UserFeedback) {
        userFeedbackHandler.enqueueFeedbackShowImmediately(feedback)
    }

    /**
     * Close the current feedback.
     */
    fun closeFeedback() {
        userFeedbackHandler.closeCurrent()
    }

    /**
     * Close all feedback.
     */
    fun closeAllFeedback() {
        userFeedbackHandler.closeAll()
    }

}
