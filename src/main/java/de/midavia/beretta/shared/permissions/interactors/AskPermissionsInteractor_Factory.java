/*
 * Builds AskPermissionsInteractor objects for Dagger injection. The factory keeps a Provider of
 * ActivityResultRegistry and asks it for a registry on each get() call, then passes that registry
 * to newInstance, which runs the interactor's constructor. create and newInstance are static entry
 * points for code that already holds a provider or a registry.
 */
package de.midavia.beretta.shared.permissions.interactors;

import androidx.activity.result.ActivityResultRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AskPermissionsInteractor_Factory implements Factory<AskPermissionsInteractor> {
  private final Provider<ActivityResultRegistry> registryProvider;

  public AskPermissionsInteractor_Factory(Provider<ActivityResultRegistry> registryProvider) {
    this.registryProvider = registryProvider;
  }

  @Override
  public AskPermissionsInteractor get() {
    return newInstance(registryProvider.get());
  }

  public static AskPermissionsInteractor_Factory create(
      Provider<ActivityResultRegistry> registryProvider) {
    return new AskPermissionsInteractor_Factory(registryProvider);
  }

  public static AskPermissionsInteractor newInstance(ActivityResultRegistry registry) {
    return new AskPermissionsInteractor(registry);
  }
}
