/*
 * Builds DialogDopeCardOptionsViewModel instances for Dagger from two providers, one for the
 * SavedStateHandle and one for the ProfileRepository. Both values go straight to the ViewModel's
 * constructor.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialogDopeCardOptionsViewModel_Factory implements Factory<DialogDopeCardOptionsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public DialogDopeCardOptionsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public DialogDopeCardOptionsViewModel get() {
    // Each call asks both providers again and returns a new ViewModel. Whether the handle or the
    // repository is shared between ViewModels depends on how those providers are bound.
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get());
  }

  public static DialogDopeCardOptionsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new DialogDopeCardOptionsViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider);
  }

  // Static entry point that builds the ViewModel directly from ready values, without going through
  // any provider.
  public static DialogDopeCardOptionsViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository) {
    return new DialogDopeCardOptionsViewModel(savedStateHandle, profileRepository);
  }
}
