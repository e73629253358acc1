/*
 * Dagger factory that yields a ScopeRepository. It is the only one of these factories with two
 * inputs: get() draws a Gson and an AssetManager from their providers and passes both, in that
 * order, to the static provideScopeRepository. That method forwards to the module and fails on a
 * null through checkNotNullFromProvides.
 */
package de.midavia.beretta.ballistics_domain.di;

import android.content.res.AssetManager;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.midavia.beretta.ballistics_domain.repository.ScopeRepository;

import javax.inject.Provider;

public final class DatabaseModule_ProvideScopeRepositoryFactory implements Factory<ScopeRepository> {
  private final DatabaseModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<AssetManager> assetManagerProvider;

  public DatabaseModule_ProvideScopeRepositoryFactory(DatabaseModule module, Provider<Gson> gsonProvider, Provider<AssetManager> assetManagerProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

  @Override
  public ScopeRepository get() {
    // Both providers are read on each call before the module runs; nothing is cached here.
    return provideScopeRepository(module, gsonProvider.get(), assetManagerProvider.get());
  }

  public static DatabaseModule_ProvideScopeRepositoryFactory create(DatabaseModule module, Provider<Gson> gsonProvider, Provider<AssetManager> assetManagerProvider) {
    return new DatabaseModule_ProvideScopeRepositoryFactory(module, gsonProvider, assetManagerProvider);
  }

  /**
   * Usable without a factory instance, given the module, a Gson and an AssetManager.
   */
  public static ScopeRepository provideScopeRepository(DatabaseModule instance, Gson gson, AssetManager assetManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideScopeRepository(gson, assetManager));
  }
}
