package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.core.UIComponent;
import de.midavia.devices.domain.thermal.guide.GuideThermalService;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

/**
 * Assembles a GuidedViewModel from eight providers: saved state, the thermal guide service, three
 * dialogs, a configuration-changed exception, a success toast and a Json instance. get reads each
 * provider once and passes the values positionally to newInstance, which calls the constructor.
 * create and newInstance are static entry points for the graph and for direct construction.
 */
public final class GuidedViewModel_Factory implements Factory<GuidedViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GuideThermalService> guideThermalServiceProvider;

  /**
   * Three providers share the type UIComponent.Dialog: this one, baseConfigChangedDialogProvider
   * and argumentsOutOfBoundsProvider. Only their position tells them apart, so swapping arguments
   * in the constructor, create or newInstance still compiles but hands the view model the wrong
   * dialog.
   */
  private final Provider<UIComponent.Dialog> unexpectedErrorProvider;

  /**
   * Yields an exception object as a value, which the view model receives at construction rather
   * than catching it.
   */
  private final Provider<BaseConfigurationChangedException> baseConfigurationChangedExceptionProvider;

  private final Provider<UIComponent.Dialog> baseConfigChangedDialogProvider;

  /**
   * Supplies the toast the view model receives for a successful send.
   */
  private final Provider<UIComponent.ToastMessage> successSendToastMessageProvider;

  private final Provider<UIComponent.Dialog> argumentsOutOfBoundsProvider;

  /**
   * The Json instance is passed through unchanged, so serializer settings come entirely from
   * whatever the provider returns.
   */
  private final Provider<Json> jsonProvider;

  public GuidedViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GuideThermalService> guideThermalServiceProvider,
      Provider<UIComponent.Dialog> unexpectedErrorProvider,
      Provider<BaseConfigurationChangedException> baseConfigurationChangedExceptionProvider,
      Provider<UIComponent.Dialog> baseConfigChangedDialogProvider,
      Provider<UIComponent.ToastMessage> successSendToastMessageProvider,
      Provider<UIComponent.Dialog> argumentsOutOfBoundsProvider, Provider<Json> jsonProvider) {
    // Each field stores its provider as given; no provider is called until get, so unresolved
    // dependencies fail only when a view model is requested.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.guideThermalServiceProvider = guideThermalServiceProvider;
    this.unexpectedErrorProvider = unexpectedErrorProvider;
    this.baseConfigurationChangedExceptionProvider = baseConfigurationChangedExceptionProvider;
    this.baseConfigChangedDialogProvider = baseConfigChangedDialogProvider;
    this.successSendToastMessageProvider = successSendToastMessageProvider;
    this.argumentsOutOfBoundsProvider = argumentsOutOfBoundsProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public GuidedViewModel get() {
    // Argument order must match the GuidedViewModel constructor exactly. Every get produces a new
    // view model and reads every provider again, including a new exception object.
    return newInstance(savedStateHandleProvider.get(), guideThermalServiceProvider.get(), unexpectedErrorProvider.get(), baseConfigurationChangedExceptionProvider.get(), baseConfigChangedDialogProvider.get(), successSendToastMessageProvider.get(), argumentsOutOfBoundsProvider.get(), jsonProvider.get());
  }

  public static GuidedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GuideThermalService> guideThermalServiceProvider,
      Provider<UIComponent.Dialog> unexpectedErrorProvider,
      Provider<BaseConfigurationChangedException> baseConfigurationChangedExceptionProvider,
      Provider<UIComponent.Dialog> baseConfigChangedDialogProvider,
      Provider<UIComponent.ToastMessage> successSendToastMessageProvider,
      Provider<UIComponent.Dialog> argumentsOutOfBoundsProvider, Provider<Json> jsonProvider) {
    // Only wraps the providers; nothing is resolved or validated at creation time.
    return new GuidedViewModel_Factory(savedStateHandleProvider, guideThermalServiceProvider, unexpectedErrorProvider, baseConfigurationChangedExceptionProvider, baseConfigChangedDialogProvider, successSendToastMessageProvider, argumentsOutOfBoundsProvider, jsonProvider);
  }

  public static GuidedViewModel newInstance(SavedStateHandle savedStateHandle,
      GuideThermalService guideThermalService, UIComponent.Dialog unexpectedError,
      BaseConfigurationChangedException baseConfigurationChangedException,
      UIComponent.Dialog baseConfigChangedDialog,
      UIComponent.ToastMessage successSendToastMessage,
      UIComponent.Dialog argumentsOutOfBounds, Json json) {
    // Positional pass-through: the three Dialog arguments keep the same order as the parameters
    // above, and no null checks are made.
    return new GuidedViewModel(savedStateHandle, guideThermalService, unexpectedError, baseConfigurationChangedException, baseConfigChangedDialog, successSendToastMessage, argumentsOutOfBounds, json);
  }
}
