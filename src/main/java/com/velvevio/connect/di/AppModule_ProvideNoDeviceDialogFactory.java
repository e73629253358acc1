/*
 * Supplies an AppBroadcast.ScreenBroadcast.AlertDialogData to the Dagger graph. get() takes a
 * Context from the stored provider and passes it to AppModule.INSTANCE.provideNoDeviceDialog
 * through the static helper, which rejects null.
 */
package com.velvevio.connect.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

public final class AppModule_ProvideNoDeviceDialogFactory
    implements Factory<AppBroadcast.ScreenBroadcast.AlertDialogData> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideNoDeviceDialogFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppBroadcast.ScreenBroadcast.AlertDialogData get() {
    // This factory keeps no copy of the result, so each get() re-resolves the Context and re-runs
    // the module method.
    return provideNoDeviceDialog(contextProvider.get());
  }

  public static AppModule_ProvideNoDeviceDialogFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideNoDeviceDialogFactory(contextProvider);
  }

  public static AppBroadcast.ScreenBroadcast.AlertDialogData provideNoDeviceDialog(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNoDeviceDialog(context));
  }
}
