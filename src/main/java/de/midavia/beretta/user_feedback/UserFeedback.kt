/*
 * Describes one-off feedback requests (toasts, snackbars and dialogs) as a sealed hierarchy whose
 * variants carry display text, button labels and callbacks. Every variant carries a key, and the
 * base class compares and hashes by that key alone. AlertDialog delegates back to that rule, while
 * the two list dialog data classes keep their generated comparison over all their properties.
 */
package de.midavia.beretta.user_feedback

import android.widget.Toast
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter

/**
 * Subclasses override key, so the base equals and hashCode read each subclass's own key value
 * through the open property.
 */
sealed class UserFeedback(
    open val key: String
) {
    class ShowToast(
        override val key: String,
        val text: String,
        val duration: Int = Toast.LENGTH_SHORT
    ) : UserFeedback(key) {
        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class ShowSnackbar(
        override val key: String,
        val message: String,
        val actionText: String? = null,
        val onActionClicked: (() -> (Unit))? = null,
        val duration: Int = 0,
        var patchMessage: ((String) -> (Unit))? = null,
        val onDismiss : (() -> Unit)? = null
    ) : UserFeedback(key) {
        /**
         * Equality is by key alone (see UserFeedback.equals), so the hash is the key hash too.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    data class AlertDialog(
        override val key: String,
        val title: String,
        val message: String,
        var positiveButtonText: String? = null,
        var cancelButtonText: String? = null,
        var cancelable: Boolean = true,
        var positiveCallback: (() -> Unit)? = null,
        var cancelCallback: (() -> Unit)? = null,
        var onDismiss: (() -> Unit)? = null,
    ) : UserFeedback(key) {
        /**
         * Without this override the data class would generate equals over every property,
         * callbacks included; delegating to super keeps key-only equality.
         */
        override fun equals(other: Any?): Boolean {
            return super.equals(other)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    /**
     * No equals or hashCode is written here, so the generated data class versions compare every
     * constructor property, including the adapter and the lambdas, not just the key.
     */
    data class GenericListAlertDialog(
        override val key: String,
        val title: String,
        val message: String?,
        val viewAdapter: GenericItemListAdapter<GenericItem>,
        val items: List<GenericItem>,
        var positiveButtonText: String? = null,
        var cancelButtonText: String? = null,
        var cancelable: Boolean = true,
        var positiveCallback: (() -> Unit)? = null,
        var cancelCallback: (() -> Unit)? = null,
        var onDismiss: (() -> Unit)? = null,
        var doDismiss: (() -> Unit)? = null
    ) : UserFeedback(key)

    data class SingleSelectListAlertDialog(
        override val key: String,
        val title: String,
        val message: String?,
        val viewAdapter: GenericItemListAdapter<GenericItem>,
        val items: List<GenericItem>,
        var positiveButtonText: String? = null,
        var cancelButtonText: String? = null,
        var cancelable: Boolean = true,
        var positiveCallback: (() -> Unit)? = null,
        var cancelCallback: (() -> Unit)? = null,
        var onDismiss: (() -> Unit)? = null,
        var doDismiss: (() -> Unit)? = null
    ) : UserFeedback(key)

    override fun equals(other: Any?): Boolean {
        /**
         * Kind is not checked, so ShowToast("a", "Hi") equals AlertDialog("a", "T", "M") because
         * both keys are "a".
         */
        if (other !is UserFeedback)
            return false
        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
