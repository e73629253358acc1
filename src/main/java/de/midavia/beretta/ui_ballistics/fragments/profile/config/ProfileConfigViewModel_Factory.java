/*
 * Creates ProfileConfigViewModel instances for Dagger. The factory holds one Provider for each
 * constructor dependency. Each get() call pulls a value from every provider and passes them to
 * newInstance. So whether the context, saved state or repositories are shared or fresh depends on
 * how each provider is scoped, not on this class.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.config;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import de.midavia.beretta.ballistics_domain.repository.AmmunitionRepository;
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository;
import de.midavia.beretta.ballistics_domain.repository.ScopeRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileConfigViewModel_Factory implements Factory<ProfileConfigViewModel> {
  // Providers are kept rather than values so that each get() resolves its dependencies at call
  // time.
  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  private final Provider<AmmunitionRepository> ammunitionRepoProvider;

  private final Provider<ScopeRepository> scopeRepositoryProvider;

  public ProfileConfigViewModel_Factory(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<AmmunitionRepository> ammunitionRepoProvider,
      Provider<ScopeRepository> scopeRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.ammunitionRepoProvider = ammunitionRepoProvider;
    this.scopeRepositoryProvider = scopeRepositoryProvider;
  }

  @Override
  public ProfileConfigViewModel get() {
    return newInstance(contextProvider.get(), savedStateHandleProvider.get(), profileRepoProvider.get(), ammunitionRepoProvider.get(), scopeRepositoryProvider.get());
  }

  // Static creation path that wraps the five providers unchanged; it adds no checks or caching of
  // its own.
  public static ProfileConfigViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<AmmunitionRepository> ammunitionRepoProvider,
      Provider<ScopeRepository> scopeRepositoryProvider) {
    return new ProfileConfigViewModel_Factory(contextProvider, savedStateHandleProvider, profileRepoProvider, ammunitionRepoProvider, scopeRepositoryProvider);
  }

  // Builds the ViewModel directly from ready values, bypassing the providers.
  public static ProfileConfigViewModel newInstance(Context context,
      SavedStateHandle savedStateHandle, ProfileRepository profileRepo,
      AmmunitionRepository ammunitionRepo, ScopeRepository scopeRepository) {
    return new ProfileConfigViewModel(context, savedStateHandle, profileRepo, ammunitionRepo, scopeRepository);
  }
}
