/*
 * Builds CAPagerViewModel instances from eight Provider handles held since construction. create
 * only stores the providers. get resolves each one once per call, in parameter order, and hands
 * the values to newInstance, the single place the constructor is called. The SavedStateHandle
 * comes through its provider like every other dependency.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.core.AppBroadcast;
import de.midavia.beretta.core.UIComponent;
import de.midavia.beretta.device_manager.connection.WifiConnectionManager;

import javax.inject.Provider;

public final class CAPagerViewModel_Factory implements Factory<CAPagerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AssetManager> assetManagerProvider;

  private final Provider<WifiConnectionManager> wifiConnectionManagerProvider;

  /**
   * Two providers share the Dialog type and two share AlertDialogData, so the compiler cannot
   * catch a swap within either pair. The constructor, create, get and newInstance all keep success
   * before failed, and adapter-disabled before permission-denied.
   */
  private final Provider<UIComponent.Dialog> connectionSuccessDialogProvider;

  private final Provider<UIComponent.Dialog> connectionFailedDialogProvider;

  private final Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> adapterDisabledDialogProvider;

  private final Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> permissionDeniedDialogProvider;

  public CAPagerViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<WifiConnectionManager> wifiConnectionManagerProvider,
      Provider<UIComponent.Dialog> connectionSuccessDialogProvider,
      Provider<UIComponent.Dialog> connectionFailedDialogProvider,
      Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> adapterDisabledDialogProvider,
      Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> permissionDeniedDialogProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.assetManagerProvider = assetManagerProvider;
    this.wifiConnectionManagerProvider = wifiConnectionManagerProvider;
    this.connectionSuccessDialogProvider = connectionSuccessDialogProvider;
    this.connectionFailedDialogProvider = connectionFailedDialogProvider;
    this.adapterDisabledDialogProvider = adapterDisabledDialogProvider;
    this.permissionDeniedDialogProvider = permissionDeniedDialogProvider;
  }

  @Override
  public CAPagerViewModel get() {
    // Values line up by position with newInstance's parameters; for example the fifth value, from
    // connectionSuccessDialogProvider, becomes connectionSuccessDialog, and the sixth becomes
    // connectionFailedDialog.
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), assetManagerProvider.get(), wifiConnectionManagerProvider.get(), connectionSuccessDialogProvider.get(), connectionFailedDialogProvider.get(), adapterDisabledDialogProvider.get(), permissionDeniedDialogProvider.get());
  }

  /**
   * Stores the providers without resolving them, so building this factory never triggers
   * construction of any dependency.
   */
  public static CAPagerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AssetManager> assetManagerProvider,
      Provider<WifiConnectionManager> wifiConnectionManagerProvider,
      Provider<UIComponent.Dialog> connectionSuccessDialogProvider,
      Provider<UIComponent.Dialog> connectionFailedDialogProvider,
      Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> adapterDisabledDialogProvider,
      Provider<AppBroadcast.ScreenBroadcast.AlertDialogData> permissionDeniedDialogProvider) {
    return new CAPagerViewModel_Factory(contextProvider, savedStateHandleProvider, assetManagerProvider, wifiConnectionManagerProvider, connectionSuccessDialogProvider, connectionFailedDialogProvider, adapterDisabledDialogProvider, permissionDeniedDialogProvider);
  }

  /**
   * Takes resolved values rather than providers; the last two parameters are the adapter-disabled
   * and permission-denied dialog data, in that order.
   */
  public static CAPagerViewModel newInstance(Context context, SavedStateHandle savedStateHandle,
      AssetManager assetManager, WifiConnectionManager wifiConnectionManager,
      UIComponent.Dialog connectionSuccessDialog, UIComponent.Dialog connectionFailedDialog,
      AppBroadcast.ScreenBroadcast.AlertDialogData adapterDisabledDialogData,
      AppBroadcast.ScreenBroadcast.AlertDialogData permissionDeniedDialogData) {
    return new CAPagerViewModel(context, savedStateHandle, assetManager, wifiConnectionManager, connectionSuccessDialog, connectionFailedDialog, adapterDisabledDialogData, permissionDeniedDialogData);
  }
}
