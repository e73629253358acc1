/*
 * Creates ProfileListViewModel instances for Dagger. It keeps one Provider for each of the four
 * constructor arguments, and get() pulls a value from each provider and passes them to
 * newInstance, which calls the constructor. create wraps a set of providers in a new factory,
 * while newInstance takes plain values with no providers. The argument order in get and
 * newInstance must match the view model constructor.
 */
package de.midavia.beretta.ui_ballistics.fragments;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
import de.midavia.beretta.ballistics_domain.repository.UserRepository;
import de.midavia.beretta.device_manager.DeviceManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileListViewModel_Factory implements Factory<ProfileListViewModel> {
  // The saved-state handle comes through a provider like the other arguments, so each get() can
  // receive a different handle.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public ProfileListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public ProfileListViewModel get() {
    // Each call asks every provider again and builds a new view model, with nothing cached here.
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get(), userRepositoryProvider.get(), deviceManagerProvider.get());
  }

  public static ProfileListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new ProfileListViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider, userRepositoryProvider, deviceManagerProvider);
  }

  public static ProfileListViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository, UserRepository userRepository,
      DeviceManager deviceManager) {
    return new ProfileListViewModel(savedStateHandle, profileRepository, userRepository, deviceManager);
  }
}
