/*
 * Builds ProfileSyncViewModel instances for Dagger. The five providers are stored at construction.
 * Each get() asks every provider for a value and passes the values to newInstance, which calls the
 * view model constructor. The static create wraps existing providers, and the static newInstance
 * takes ready values, so callers can use either.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.sync;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
import de.midavia.beretta.ballistics_domain.repository.UserRepository;
import de.midavia.beretta.ballistics_web.BallisticsWebService;
import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ProfileSyncViewModel_Factory implements Factory<ProfileSyncViewModel> {
  // Holds the providers in the same order as the view model constructor's parameters, which get()
  // relies on when it forwards their values.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<BallisticsWebService> ballisticsWebServiceProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public ProfileSyncViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<BallisticsWebService> ballisticsWebServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.ballisticsWebServiceProvider = ballisticsWebServiceProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public ProfileSyncViewModel get() {
    // Resolves all five providers again on each call, so every get() builds a new view model. The
    // argument order must match the constructor exactly, because two parameters of the same type
    // would not be caught if swapped.
    return newInstance(savedStateHandleProvider.get(), userRepositoryProvider.get(), appBroadcastProvider.get(), ballisticsWebServiceProvider.get(), profileRepositoryProvider.get());
  }

  // Only stores the providers. Nothing is resolved until get() is called.
  public static ProfileSyncViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppBroadcast> appBroadcastProvider,
      Provider<BallisticsWebService> ballisticsWebServiceProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new ProfileSyncViewModel_Factory(savedStateHandleProvider, userRepositoryProvider, appBroadcastProvider, ballisticsWebServiceProvider, profileRepositoryProvider);
  }

  // Lets code that already holds the five dependencies build the view model without any Provider.
  // The parameters follow the constructor order, starting with SavedStateHandle.
  public static ProfileSyncViewModel newInstance(SavedStateHandle savedStateHandle,
      UserRepository userRepository, AppBroadcast appBroadcast,
      BallisticsWebService ballisticsWebService, ProfileRepository profileRepository) {
    return new ProfileSyncViewModel(savedStateHandle, userRepository, appBroadcast, ballisticsWebService, profileRepository);
  }
}
