/*
 * Builds ProfileViewModel objects from six stored providers. The constructor and create only keep
 * the providers, so nothing is resolved and no provider can fail until get runs. get resolves all
 * six and passes them to newInstance, which calls the ProfileViewModel constructor with the values
 * unchanged. Each get call builds a new view model and queries every provider again.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
import de.midavia.beretta.ballistics_domain.repository.ScopeRepository;
import de.midavia.beretta.shared.ConnectionLiveData;
import de.midavia.beretta.shared.peripheral.LocationPeripheral;
import de.midavia.shared.openweather_integration.OpenWeatherService;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * The handle is reached through a provider, so each get receives whatever handle is current at
   * that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ScopeRepository> scopeRepositoryProvider;

  private final Provider<OpenWeatherService> openWeatherServiceProvider;

  private final Provider<LocationPeripheral> locationPeripheralProvider;

  private final Provider<ConnectionLiveData> connectionLiveDataProvider;

  public ProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ScopeRepository> scopeRepositoryProvider,
      Provider<OpenWeatherService> openWeatherServiceProvider,
      Provider<LocationPeripheral> locationPeripheralProvider,
      Provider<ConnectionLiveData> connectionLiveDataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.scopeRepositoryProvider = scopeRepositoryProvider;
    this.openWeatherServiceProvider = openWeatherServiceProvider;
    this.locationPeripheralProvider = locationPeripheralProvider;
    this.connectionLiveDataProvider = connectionLiveDataProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates arguments left to right, so savedStateHandle is resolved first and
    // connectionLiveData last; an exception from one provider leaves the later ones unresolved and
    // no view model is built.
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get(), scopeRepositoryProvider.get(), openWeatherServiceProvider.get(), locationPeripheralProvider.get(), connectionLiveDataProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ScopeRepository> scopeRepositoryProvider,
      Provider<OpenWeatherService> openWeatherServiceProvider,
      Provider<LocationPeripheral> locationPeripheralProvider,
      Provider<ConnectionLiveData> connectionLiveDataProvider) {
    return new ProfileViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider, scopeRepositoryProvider, openWeatherServiceProvider, locationPeripheralProvider, connectionLiveDataProvider);
  }

  /**
   * Lets a caller that already holds all six values build the view model without any providers.
   */
  public static ProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository, ScopeRepository scopeRepository,
      OpenWeatherService openWeatherService, LocationPeripheral locationPeripheral,
      ConnectionLiveData connectionLiveData) {
    return new ProfileViewModel(savedStateHandle, profileRepository, scopeRepository, openWeatherService, locationPeripheral, connectionLiveData);
  }
}
