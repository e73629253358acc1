/*
 * Dagger factory for ReticleAnalysisViewModel. get() pulls a SavedStateHandle and a
 * ProfileRepository from its providers and hands them to the constructor through newInstance.
 * create builds the factory from the two providers, and newInstance can also be called directly
 * with ready values.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;

import javax.inject.Provider;

public final class ReticleAnalysisViewModel_Factory implements Factory<ReticleAnalysisViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public ReticleAnalysisViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  /**
   * Each call constructs a new view model with freshly requested dependencies.
   */
  @Override
  public ReticleAnalysisViewModel get() {
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get());
  }

  public static ReticleAnalysisViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new ReticleAnalysisViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider);
  }

  public static ReticleAnalysisViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository) {
    return new ReticleAnalysisViewModel(savedStateHandle, profileRepository);
  }
}
