/*
 * Supplies a UIComponent.Dialog to the injection graph. get() takes a Context from its provider
 * and passes it to provideConnectionFailureBleDialog on ConnectionAssistantModule's single
 * INSTANCE. Preconditions.checkNotNullFromProvides throws if that method returns null, so a null
 * dialog is never handed on.
 */
package de.midavia.beretta.ui_connection_assistant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.UIComponent;

import javax.inject.Provider;

public final class ConnectionAssistantModule_ProvideConnectionFailureBleDialogFactory implements Factory<UIComponent.Dialog> {
  private final Provider<Context> contextProvider;

  public ConnectionAssistantModule_ProvideConnectionFailureBleDialogFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UIComponent.Dialog get() {
    // Not memoized here; every call asks the provider and the module method again.
    return provideConnectionFailureBleDialog(contextProvider.get());
  }

  public static ConnectionAssistantModule_ProvideConnectionFailureBleDialogFactory create(
      Provider<Context> contextProvider) {
    // Static entry point, equivalent to calling the constructor.
    return new ConnectionAssistantModule_ProvideConnectionFailureBleDialogFactory(contextProvider);
  }

  public static UIComponent.Dialog provideConnectionFailureBleDialog(Context context) {
    return Preconditions.checkNotNullFromProvides(ConnectionAssistantModule.INSTANCE.provideConnectionFailureBleDialog(context));
  }
}
