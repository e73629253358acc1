/*
 * Builds UnitSelectViewModel instances for dependency injection. The factory holds a provider of
 * SavedStateHandle, and each get() call takes a handle from it and passes it to the view model's
 * constructor through newInstance.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.units;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitSelectViewModel_Factory implements Factory<UnitSelectViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public UnitSelectViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public UnitSelectViewModel get() {
    // The provider is asked again on every call and nothing is cached here, so each call returns a
    // new view model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static UnitSelectViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new UnitSelectViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Static path for a caller that already holds a handle: it builds the view model directly,
   * without any provider.
   */
  public static UnitSelectViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new UnitSelectViewModel(savedStateHandle);
  }
}
