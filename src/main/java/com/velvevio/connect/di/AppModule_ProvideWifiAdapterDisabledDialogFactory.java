/*
 * Supplies an AppBroadcast.ScreenBroadcast.AlertDialogData to the Dagger graph. get() resolves a
 * Context from the stored provider and hands it to
 * AppModule.INSTANCE.provideWifiAdapterDisabledDialog through the static helper, which rejects
 * null.
 */
package com.velvevio.connect.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

public final class AppModule_ProvideWifiAdapterDisabledDialogFactory
    implements Factory<AppBroadcast.ScreenBroadcast.AlertDialogData> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideWifiAdapterDisabledDialogFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppBroadcast.ScreenBroadcast.AlertDialogData get() {
    // Each call re-resolves the Context and re-runs the module method, and no result is kept.
    return provideWifiAdapterDisabledDialog(contextProvider.get());
  }

  public static AppModule_ProvideWifiAdapterDisabledDialogFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideWifiAdapterDisabledDialogFactory(contextProvider);
  }

  public static AppBroadcast.ScreenBroadcast.AlertDialogData provideWifiAdapterDisabledDialog(Context context) {
    // Static so that code already holding a Context can build the dialog data without a factory.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWifiAdapterDisabledDialog(context));
  }
}
