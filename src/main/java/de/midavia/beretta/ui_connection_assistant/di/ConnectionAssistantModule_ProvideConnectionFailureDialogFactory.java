/*
 * Supplies a UIComponent.Dialog by passing a Context from its provider to
 * provideConnectionFailureDialog on ConnectionAssistantModule's single INSTANCE. The static
 * provide method can be called without a factory. checkNotNullFromProvides turns a null result
 * into an exception instead of injecting null.
 */
package de.midavia.beretta.ui_connection_assistant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.UIComponent;

import javax.inject.Provider;

public final class ConnectionAssistantModule_ProvideConnectionFailureDialogFactory implements Factory<UIComponent.Dialog> {
  private final Provider<Context> contextProvider;

  public ConnectionAssistantModule_ProvideConnectionFailureDialogFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UIComponent.Dialog get() {
    // The Context is fetched at each get(), not at construction, so the factory holds only the
    // provider.
    return provideConnectionFailureDialog(contextProvider.get());
  }

  public static ConnectionAssistantModule_ProvideConnectionFailureDialogFactory create(
      Provider<Context> contextProvider) {
    return new ConnectionAssistantModule_ProvideConnectionFailureDialogFactory(contextProvider);
  }

  public static UIComponent.Dialog provideConnectionFailureDialog(Context context) {
    return Preconditions.checkNotNullFromProvides(ConnectionAssistantModule.INSTANCE.provideConnectionFailureDialog(context));
  }
}
