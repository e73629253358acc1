/*
 * Creates DopeCardViewModel instances for Dagger from four providers: a SavedStateHandle, the
 * profile repository, an AppBroadcast and an Android Context. get() takes one value from each
 * provider and passes them to newInstance, which calls the view model constructor, so every get()
 * returns a new view model.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
import de.midavia.beretta.core.AppBroadcast;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DopeCardViewModel_Factory implements Factory<DopeCardViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<AppBroadcast> appBroadcastProvider;

  private final Provider<Context> contextProvider;

  public DopeCardViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AppBroadcast> appBroadcastProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.appBroadcastProvider = appBroadcastProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DopeCardViewModel get() {
    return newInstance(savedStateHandleProvider.get(), profileRepositoryProvider.get(), appBroadcastProvider.get(), contextProvider.get());
  }

  // Only stores the providers; nothing is fetched from them until get() is called.
  public static DopeCardViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<AppBroadcast> appBroadcastProvider, Provider<Context> contextProvider) {
    return new DopeCardViewModel_Factory(savedStateHandleProvider, profileRepositoryProvider, appBroadcastProvider, contextProvider);
  }

  // Lets the constructor be called with values already in hand, without providers; the arguments
  // keep the constructor's order.
  public static DopeCardViewModel newInstance(SavedStateHandle savedStateHandle,
      ProfileRepository profileRepository, AppBroadcast appBroadcast, Context context) {
    return new DopeCardViewModel(savedStateHandle, profileRepository, appBroadcast, context);
  }
}
