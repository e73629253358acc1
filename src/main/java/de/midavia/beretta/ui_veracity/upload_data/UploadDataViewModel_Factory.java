/*
 * Builds UploadDataViewModel instances for Dagger from a SavedStateHandle supplied by a provider.
 * create wraps a provider in a new factory, and newInstance constructs a view model from a given
 * handle.
 */
package de.midavia.beretta.ui_veracity.upload_data;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadDataViewModel_Factory implements Factory<UploadDataViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public UploadDataViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public UploadDataViewModel get() {
    // Asks the provider for a handle on every call, so each view model receives whatever handle
    // the provider yields at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static UploadDataViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new UploadDataViewModel_Factory(savedStateHandleProvider);
  }

  public static UploadDataViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new UploadDataViewModel(savedStateHandle);
  }
}
