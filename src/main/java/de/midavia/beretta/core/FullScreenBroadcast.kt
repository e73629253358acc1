/*
 * Maps a dialog between its UI component form and its screen-broadcast form, in both directions,
 * passing each field by position.
 */
package de.midavia.beretta.core

/**
 * The arguments are positional, so their order must match the AlertDialogData constructor, which
 * differs from the Dialog constructor below.
 */
fun UIComponent.Dialog.toScreenBroadcast(): AppBroadcast.ScreenBroadcast.AlertDialogData {
    return AppBroadcast.ScreenBroadcast.AlertDialogData(
        title,
        message,
        positiveCallback,
        negativeCallback,
        cancelable,
        onDismissCallback,
        positiveButtonText,
        negativeButtonText
    )
}

fun AppBroadcast.ScreenBroadcast.AlertDialogData.toUiComponent(): UIComponent.Dialog {
    return UIComponent.Dialog(
        title,
        message,
        cancelable,
        okButtonText,
        cancelButtonText,
        positiveCallback,
        negativeCallback,
        onDismiss
    )
}
