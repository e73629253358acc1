/*
 * Serves the key string from KeyModule as a Factory. A single shared instance is created lazily,
 * when InstanceHolder is first initialised by create. provide throws if KeyModule returns null,
 * and get delegates to provide, so every call returns the same literal.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BulletProfileListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BulletProfileListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BulletProfileListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BulletProfileListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BulletProfileListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
