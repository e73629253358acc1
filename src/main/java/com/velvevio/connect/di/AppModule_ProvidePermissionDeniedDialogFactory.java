/*
 * Supplies an AppBroadcast.ScreenBroadcast.AlertDialogData to the Dagger graph. get() resolves a
 * Context from the held provider and passes it to
 * AppModule.INSTANCE.providePermissionDeniedDialog, checking that the result is not null.
 */
package com.velvevio.connect.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

public final class AppModule_ProvidePermissionDeniedDialogFactory
    implements Factory<AppBroadcast.ScreenBroadcast.AlertDialogData> {
  private final Provider<Context> contextProvider;

  /**
   * The provider is only stored here, and no Context is resolved until get() runs.
   */
  public AppModule_ProvidePermissionDeniedDialogFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppBroadcast.ScreenBroadcast.AlertDialogData get() {
    return providePermissionDeniedDialog(contextProvider.get());
  }

  public static AppModule_ProvidePermissionDeniedDialogFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePermissionDeniedDialogFactory(contextProvider);
  }

  public static AppBroadcast.ScreenBroadcast.AlertDialogData providePermissionDeniedDialog(Context context) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePermissionDeniedDialog(context));
  }
}
