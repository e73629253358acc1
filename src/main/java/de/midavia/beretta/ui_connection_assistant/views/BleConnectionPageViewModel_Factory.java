/*
 * Builds BleConnectionPageViewModel instances from nine Provider handles held since construction.
 * create only stores them. get resolves every provider once per call, in parameter order, and
 * hands the values to newInstance, the one place the constructor is called. Three providers share
 * the Dialog type and two share AlertDialogData, so their relative order is the part of this
 * wiring that type checking does not guard.
 */
package de.midavia.beretta.ui_connection_assistant.views;

import android.content.Context;

import dagger.internal.Factory;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.UIComponent;
import de.midavia.beretta.device_manager.DeviceManager;
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner;

import javax.inject.Provider;

public final class BleConnectionPageViewModel_Factory implements Factory<BleConnectionPageViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<BleScanner> bleScannerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<UIComponent.Dialog> connectionSucceededDialogProvider;

  private final Provider<UIComponent.Dialog> connectionFailedDialogProvider;

  /**
   * Third Dialog provider; it comes after connection-succeeded and connection-failed in every
   * parameter list, and moving it would still compile.
   */
  private final Provider<UIComponent.Dialog> scaneFailedDialogProvider;

  /**
   * Both AlertDialogData providers follow the three Dialog providers, adapter-disabled first; get,
   * create and newInstance depend on this same order.
   */
  private final Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> adapterDisabledDialogProvider;

  private final Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> permissionDeniedDialogProvider;

  public BleConnectionPageViewModel_Factory(Provider<Context> contextProvider,
      Provider<BleScanner> bleScannerProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<UIComponent.Dialog> connectionSucceededDialogProvider,
      Provider<UIComponent.Dialog> connectionFailedDialogProvider,
      Provider<UIComponent.Dialog> scaneFailedDialogProvider,
      Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> adapterDisabledDialogProvider,
      Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> permissionDeniedDialogProvider) {
    this.contextProvider = contextProvider;
    this.bleScannerProvider = bleScannerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.connectionSucceededDialogProvider = connectionSucceededDialogProvider;
    this.connectionFailedDialogProvider = connectionFailedDialogProvider;
    this.scaneFailedDialogProvider = scaneFailedDialogProvider;
    this.adapterDisabledDialogProvider = adapterDisabledDialogProvider;
    this.permissionDeniedDialogProvider = permissionDeniedDialogProvider;
  }

  @Override
  public BleConnectionPageViewModel get() {
    // Resolves all nine providers before calling the constructor, so a provider that throws leaves
    // no view model behind. Whether repeated calls share a scanner or manager depends on the
    // providers.
    return newInstance(contextProvider.get(), bleScannerProvider.get(), deviceManagerProvider.get(), appBroadcastProvider.get(), connectionSucceededDialogProvider.get(), connectionFailedDialogProvider.get(), scaneFailedDialogProvider.get(), adapterDisabledDialogProvider.get(), permissionDeniedDialogProvider.get());
  }

  /**
   * Wiring entry point; it stores the providers and resolves none of them until get runs.
   */
  public static BleConnectionPageViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BleScanner> bleScannerProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<UIComponent.Dialog> connectionSucceededDialogProvider,
      Provider<UIComponent.Dialog> connectionFailedDialogProvider,
      Provider<UIComponent.Dialog> scaneFailedDialogProvider,
      Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> adapterDisabledDialogProvider,
      Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> permissionDeniedDialogProvider) {
    return new BleConnectionPageViewModel_Factory(contextProvider, bleScannerProvider, deviceManagerProvider, appBroadcastProvider, connectionSucceededDialogProvider, connectionFailedDialogProvider, scaneFailedDialogProvider, adapterDisabledDialogProvider, permissionDeniedDialogProvider);
  }

  /**
   * Accepts resolved values directly; callers must pass the three Dialog values and two
   * dialog-data values in the declared order, because the types do not catch a swap.
   */
  public static BleConnectionPageViewModel newInstance(Context context, BleScanner bleScanner,
      DeviceManager deviceManager, AppBroadcast appBroadcast,
      UIComponent.Dialog connectionSucceededDialog, UIComponent.Dialog connectionFailedDialog,
      UIComponent.Dialog scaneFailedDialog,
      AppBroadcast.ScreenBroadcast.AlertDialogData adapterDisabledDialogData,
      AppBroadcast.ScreenBroadcast.AlertDialogData permissionDeniedDialogData) {
    return new BleConnectionPageViewModel(context, bleScanner, deviceManager, appBroadcast, connectionSucceededDialog, connectionFailedDialog, scaneFailedDialog, adapterDisabledDialogData, permissionDeniedDialogData);
  }
}
