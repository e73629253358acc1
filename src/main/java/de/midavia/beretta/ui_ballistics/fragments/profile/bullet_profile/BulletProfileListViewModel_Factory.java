/*
 * Builds BulletProfileListViewModel from a SavedStateHandle and a ProfileRepository. The
 * constructor and create only store the providers, so nothing is resolved until get runs. Each get
 * call queries both providers again, the handle first, and passes the values to newInstance, which
 * calls the constructor.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;

import javax.inject.Provider;

public final class BulletProfileListViewModel_Factory implements Factory<BulletProfileListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public BulletProfileListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public BulletProfileListViewModel get() {
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get());
  }

  public static BulletProfileListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new BulletProfileListViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both values skip the providers.
   */
  public static BulletProfileListViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository) {
    return new BulletProfileListViewModel(savedStateHandle, profileRepository);
  }
}
