/*
 * Models what a screen can be asked to show: a dialog with optional buttons and replaceable
 * callbacks, a toast message, or None, which still carries a message.
 */
package de.midavia.beretta.core

sealed class UIComponent {
    data class Dialog(
        val title: String,
        val message: String,
        val cancelable: Boolean,
        val positiveButtonText: String? = null,
        val negativeButtonText: String? = null,
        @set:JvmName("positiveCallback") var positiveCallback: (() -> Unit)? = null,
        @set:JvmName("negativeCallback") var negativeCallback: (() -> Unit)? = null,
        var onDismissCallback: (() -> Unit)? = null,
    ) : UIComponent() {
        // The view models set the callbacks as setPositiveCallback { } / setNegativeCallback { }.
        fun setPositiveCallback(callback: () -> Unit) {
            // The @set:JvmName renaming keeps the property setter from clashing with this method,
            // which has the same JVM signature.
            positiveCallback = callback
        }

        fun setNegativeCallback(callback: () -> Unit) {
            negativeCallback = callback
        }
    }

    data class ToastMessage(val message: String) : UIComponent()

    data class None(val message: String) : UIComponent()
}
