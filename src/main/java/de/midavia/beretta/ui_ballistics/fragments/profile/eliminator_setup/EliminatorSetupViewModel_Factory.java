/*
 * Creates EliminatorSetupViewModel instances for Dagger, passing each one a SavedStateHandle taken
 * from the injected provider.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class EliminatorSetupViewModel_Factory implements Factory<EliminatorSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public EliminatorSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public EliminatorSetupViewModel get() {
    // Caches nothing: every get call fetches a handle from the provider and builds a new view
    // model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static EliminatorSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EliminatorSetupViewModel_Factory(savedStateHandleProvider);
  }

  // Builds the view model from a handle given directly, without a provider. get delegates here
  // after asking its provider for the handle.
  public static EliminatorSetupViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new EliminatorSetupViewModel(savedStateHandle);
  }
}
