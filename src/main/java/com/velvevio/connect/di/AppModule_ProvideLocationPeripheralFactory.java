/*
 * Supplies a LocationPeripheral to the Dagger graph. get() pulls a Context from the stored
 * provider and passes it to the static provideLocationPeripheral, which delegates to
 * AppModule.INSTANCE.
 */
package com.velvevio.connect.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.shared.peripheral.LocationPeripheral;

import javax.inject.Provider;

public final class AppModule_ProvideLocationPeripheralFactory implements Factory<LocationPeripheral> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideLocationPeripheralFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationPeripheral get() {
    return provideLocationPeripheral(contextProvider.get());
  }

  public static AppModule_ProvideLocationPeripheralFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideLocationPeripheralFactory(contextProvider);
  }

  public static LocationPeripheral provideLocationPeripheral(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocationPeripheral(context));
  }
}
