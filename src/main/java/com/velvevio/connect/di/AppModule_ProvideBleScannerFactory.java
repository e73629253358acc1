/*
 * Dagger Factory that builds a BleScanner from a BluetoothManager. The manager comes from
 * managerProvider on each get and is handed to the module's provideBleScanner.
 */
package com.velvevio.connect.di;

import android.bluetooth.BluetoothManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.shared.bluetooth.scanner.BleScanner;

import javax.inject.Provider;

public final class AppModule_ProvideBleScannerFactory implements Factory<BleScanner> {
  private final Provider<BluetoothManager> managerProvider;

  public AppModule_ProvideBleScannerFactory(Provider<BluetoothManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public BleScanner get() {
    // Resolving the manager here ties this factory to whichever binding supplies BluetoothManager.
    return provideBleScanner(managerProvider.get());
  }

  public static AppModule_ProvideBleScannerFactory create(
      Provider<BluetoothManager> managerProvider) {
    return new AppModule_ProvideBleScannerFactory(managerProvider);
  }

  public static BleScanner provideBleScanner(BluetoothManager manager) {
    // A null scanner is rejected with NullPointerException before it reaches callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBleScanner(manager));
  }
}
