/*
 * Supplies RetrieveActivityResultInteractor objects through Dagger's Factory interface. The stored
 * Provider is asked for an ActivityResultRegistry only when get() runs, not when the factory is
 * built, and newInstance wraps that registry in a new interactor. The static create and
 * newInstance let wiring code build either the factory or the interactor directly.
 */
package de.midavia.beretta.shared.permissions.interactors;

import androidx.activity.result.ActivityResultRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrieveActivityResultInteractor_Factory implements Factory<RetrieveActivityResultInteractor> {
  private final Provider<ActivityResultRegistry> registryProvider;

  public RetrieveActivityResultInteractor_Factory(Provider<ActivityResultRegistry> registryProvider) {
    this.registryProvider = registryProvider;
  }

  @Override
  public RetrieveActivityResultInteractor get() {
    return newInstance(registryProvider.get());
  }

  public static RetrieveActivityResultInteractor_Factory create(
      Provider<ActivityResultRegistry> registryProvider) {
    return new RetrieveActivityResultInteractor_Factory(registryProvider);
  }

  public static RetrieveActivityResultInteractor newInstance(ActivityResultRegistry registry) {
    return new RetrieveActivityResultInteractor(registry);
  }
}
