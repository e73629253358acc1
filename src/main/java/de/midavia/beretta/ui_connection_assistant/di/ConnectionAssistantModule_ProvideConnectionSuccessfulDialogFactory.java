/*
 * Supplies a UIComponent.Dialog from provideConnectionSuccessfulDialog on
 * ConnectionAssistantModule's single INSTANCE, given a Context pulled from its provider. get()
 * delegates to the static method, which callers holding a Context can also use directly. A null
 * result from the module is rejected with an exception.
 */
package de.midavia.beretta.ui_connection_assistant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.UIComponent;

import javax.inject.Provider;

public final class ConnectionAssistantModule_ProvideConnectionSuccessfulDialogFactory implements Factory<UIComponent.Dialog> {
  private final Provider<Context> contextProvider;

  public ConnectionAssistantModule_ProvideConnectionSuccessfulDialogFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UIComponent.Dialog get() {
    // Each call builds through the module again; nothing is cached in this factory.
    return provideConnectionSuccessfulDialog(contextProvider.get());
  }

  public static ConnectionAssistantModule_ProvideConnectionSuccessfulDialogFactory create(
      Provider<Context> contextProvider) {
    return new ConnectionAssistantModule_ProvideConnectionSuccessfulDialogFactory(contextProvider);
  }

  public static UIComponent.Dialog provideConnectionSuccessfulDialog(Context context) {
    return Preconditions.checkNotNullFromProvides(ConnectionAssistantModule.INSTANCE.provideConnectionSuccessfulDialog(context));
  }
}
