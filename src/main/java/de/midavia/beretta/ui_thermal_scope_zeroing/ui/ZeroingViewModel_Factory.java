/*
 * Builds ZeroingViewModel instances from three providers: saved state, image location title and
 * app broadcast. get pulls one value from each provider and passes them to newInstance, which
 * calls the constructor. The static create and newInstance methods let the graph or a test build
 * the factory or the view model without the other.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

public final class ZeroingViewModel_Factory implements Factory<ZeroingViewModel> {
  /**
   * Supplies the SavedStateHandle tied to the view model being created, so a fresh handle is read
   * on every get.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Supplies the title string the view model shows for the image location.
   */
  private final Provider<String> imageLocationTitleProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  public ZeroingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<String> imageLocationTitleProvider, Provider<AppBroadcast> appBroadcastProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.imageLocationTitleProvider = imageLocationTitleProvider;
    this.appBroadcastProvider = appBroadcastProvider;
  }

  @Override
  public ZeroingViewModel get() {
    // Providers are read in constructor parameter order. Each get returns a new view model, so
    // retaining one instance is left to the caller.
    return newInstance(savedStateHandleProvider.get(), imageLocationTitleProvider.get(), appBroadcastProvider.get());
  }

  public static ZeroingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<String> imageLocationTitleProvider, Provider<AppBroadcast> appBroadcastProvider) {
    return new ZeroingViewModel_Factory(savedStateHandleProvider, imageLocationTitleProvider, appBroadcastProvider);
  }

  /**
   * Bypasses the providers entirely; arguments are passed to the constructor unchanged and
   * unchecked.
   */
  public static ZeroingViewModel newInstance(SavedStateHandle savedStateHandle,
      String imageLocationTitle, AppBroadcast appBroadcast) {
    return new ZeroingViewModel(savedStateHandle, imageLocationTitle, appBroadcast);
  }
}
