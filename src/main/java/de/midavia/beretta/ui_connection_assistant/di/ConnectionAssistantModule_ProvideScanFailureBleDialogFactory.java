/*
 * Supplies a UIComponent.Dialog by calling provideScanFailureBleDialog on
 * ConnectionAssistantModule's single INSTANCE with a Context taken from its provider. get() and
 * the static method share this one path. checkNotNullFromProvides throws if the module returns
 * null.
 */
package de.midavia.beretta.ui_connection_assistant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.UIComponent;

import javax.inject.Provider;

public final class ConnectionAssistantModule_ProvideScanFailureBleDialogFactory implements Factory<UIComponent.Dialog> {
  private final Provider<Context> contextProvider;

  public ConnectionAssistantModule_ProvideScanFailureBleDialogFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UIComponent.Dialog get() {
    // A new Context lookup happens on every get(); this factory keeps no dialog between calls.
    return provideScanFailureBleDialog(contextProvider.get());
  }

  public static ConnectionAssistantModule_ProvideScanFailureBleDialogFactory create(
      Provider<Context> contextProvider) {
    return new ConnectionAssistantModule_ProvideScanFailureBleDialogFactory(contextProvider);
  }

  public static UIComponent.Dialog provideScanFailureBleDialog(Context context) {
    return Preconditions.checkNotNullFromProvides(ConnectionAssistantModule.INSTANCE.provideScanFailureBleDialog(context));
  }
}
