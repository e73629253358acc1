package de.midavia.beretta.ballistics_domain.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module scopes this binding as a singleton in the component; the factory itself builds a
 * new Gson on every get().
 */
public final class DatabaseModule_ProvideGsonFactory implements Factory<Gson> {
  private final DatabaseModule module;

  public DatabaseModule_ProvideGsonFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static DatabaseModule_ProvideGsonFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(DatabaseModule instance) {
    // A null from the module fails here, so callers always receive an instance.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
