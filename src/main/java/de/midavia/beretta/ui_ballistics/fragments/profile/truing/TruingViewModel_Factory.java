/*
 * Builds TruingViewModel instances for Dagger. The four providers are stored at construction. Each
 * get() resolves them all and passes the values to newInstance, which calls the view model
 * constructor. The static create and newInstance let callers supply either providers or ready
 * values.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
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
public final class TruingViewModel_Factory implements Factory<TruingViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<Context> contextProvider;

  public TruingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AppBroadcast> appBroadcastProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TruingViewModel get() {
    // Resolves every provider again on each call, so each get() builds a new view model. The
    // argument order must match the constructor: state handle, repository, broadcast, context.
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get(), appBroadcastProvider.get(), contextProvider.get());
  }

  // Only stores the providers. Nothing is resolved until get() runs.
  public static TruingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AppBroadcast> appBroadcastProvider, Provider<Context> contextProvider) {
    return new TruingViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider, appBroadcastProvider, contextProvider);
  }

  // Builds the view model directly from ready dependencies, with no Provider involved.
  public static TruingViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository, AppBroadcast appBroadcast, Context context) {
    return new TruingViewModel(savedStateHandle, profileRepository, appBroadcast, context);
  }
}
