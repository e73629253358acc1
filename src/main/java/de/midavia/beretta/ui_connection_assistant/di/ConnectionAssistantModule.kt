/*
 * Dagger module that builds the connection assistant's result dialogs from localized strings. Each
 * provider has its own @Named qualifier, so an injection site picks a dialog by that name. Every
 * provider needs a Context to resolve its strings. None carries a scope annotation, so Dagger
 * builds a new dialog for each injection.
 */
package de.midavia.beretta.ui_connection_assistant.di

import android.content.Context
import dagger.Module
import dagger.Provides
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.ui_connection_assistant.R
import javax.inject.Named

@Module
object ConnectionAssistantModule {
    /**
     * Has only a positive button, so the user either confirms or cancels the dialog.
     */
    @Provides
    @Named("connectionSuccessful")
    fun provideConnectionSuccessfulDialog(context: Context): UIComponent.Dialog =
        UIComponent.Dialog(
            title = context.getString(R.string.at_success_connect),
            message = context.getString(R.string.am_success_connect),
            cancelable = true,
            positiveButtonText = context.getString(R.string.pos_btn_success_connect)
        )

    /**
     * Offers both positive and negative buttons. The BLE variant below reuses this title and both
     * buttons.
     */
    @Provides
    @Named("connectionFailure")
    fun provideConnectionFailureDialog(context: Context): UIComponent.Dialog =
        UIComponent.Dialog(
            title = context.getString(R.string.at_failed_connect),
            message = context.getString(R.string.am_failed_connect),
            cancelable = true,
            positiveButtonText = context.getString(R.string.pos_btn_failed_connect),
            negativeButtonText = context.getString(R.string.neg_btn_failed_connect)
        )

    /**
     * Differs from the generic failure dialog only in its BLE-specific message.
     */
    @Provides
    @Named("connectionFailureBle")
    fun provideConnectionFailureBleDialog(context: Context): UIComponent.Dialog =
        UIComponent.Dialog(
            title = context.getString(R.string.at_failed_connect),
            message = context.getString(R.string.am_failed_connect_ble),
            cancelable = true,
            positiveButtonText = context.getString(R.string.pos_btn_failed_connect),
            negativeButtonText = context.getString(R.string.neg_btn_failed_connect)
        )

    /**
     * Uses the framework's OK and Cancel labels instead of module strings, and its positive
     * callback is an empty lambda, so OK runs no extra code.
     */
    @Provides
    @Named("scanFailureBle")
    fun provideScanFailureBleDialog(context: Context): UIComponent.Dialog =
        UIComponent.Dialog(
            title = context.getString(R.string.at_ble_scan_failure),
            message = context.getString(R.string.am_ble_scan_failure),
            cancelable = true,
            positiveButtonText = context.getString(android.R.string.ok),
            negativeButtonText = context.getString(android.R.string.cancel),
            positiveCallback = { /* do nothing */ }
        )
}
