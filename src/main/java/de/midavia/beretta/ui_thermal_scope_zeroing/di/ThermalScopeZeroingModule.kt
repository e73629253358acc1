/*
 * Supplies the zeroing flow's injected values, each built from string resources read through the
 * application context when it is provided. There are three named dialog descriptions, a singleton
 * BaseConfigurationChangedException and a named title string. Consumers select a dialog by its
 * @Named qualifier, since all three share the type UIComponent.Dialog.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.ui_thermal_scope_zeroing.R
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided.BaseConfigurationChangedException
import javax.inject.Named
import javax.inject.Singleton

@Module
object ThermalScopeZeroingModule {

    /**
     * This generic error dialog is cancelable and sets only a title and a message, with no button
     * texts.
     */
    @Provides
    @Named("thermalScopeErrorUI")
    fun provideErrorUI(@ApplicationContext context: Context): UIComponent.Dialog {
        return UIComponent.Dialog(
            title = context.getString(R.string.at_unexpected_error),
            message = context.getString(R.string.am_unexpected_error),
            cancelable = true
        )
    }

    /**
     * This is the only dialog here that sets both positive and negative button texts, which lets
     * the user answer a changed base configuration.
     */
    @Provides
    @Named("baseConfigChangedDialog")
    fun provideBaseConfigChangedDialog(@ApplicationContext context: Context): UIComponent.Dialog {
        return UIComponent.Dialog(
            title = context.getString(R.string.at_base_config_changed),
            message = context.getString(R.string.am_base_config_changed),
            cancelable = true,
            positiveButtonText = context.getString(R.string.positive_btn_base_config_changed),
            negativeButtonText = context.getString(R.string.negative_btn_base_config_changed)
        )
    }

    @Provides
    @Named("argumentsOutOfBounds")
    fun provideArgumentsOutOfBoundsDialog(@ApplicationContext context: Context): UIComponent.Dialog {
        return UIComponent.Dialog(
            title = context.getString(R.string.at_confuguration_oob),
            message = context.getString(R.string.am_confuguration_oob),
            cancelable = true
        )
    }

    /**
     * Being a singleton, one exception instance is shared by every injection in its component, and
     * its text is resolved only once.
     */
    @Provides
    @Singleton
    fun provideExceptionBaseConfigChanged(
        @ApplicationContext context: Context
    ): BaseConfigurationChangedException {

        return BaseConfigurationChangedException(
            text = context.getString(R.string.error_base_config_changed),
        )
    }

    /**
     * ZeroingViewModel appends " A", " B" or " C" to this string to build a default top-bar title.
     */
    @Provides
    @Named("imageLocationTitle")
    fun provideImageLocationTitle(@ApplicationContext context: Context): String {
        return context.getString(R.string.title_image_location)
    }
}
