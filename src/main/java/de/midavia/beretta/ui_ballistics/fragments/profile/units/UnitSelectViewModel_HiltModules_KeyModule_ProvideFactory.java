/*
 * Supplies the KeyModule string to the injection graph. get() and the static provide() both return
 * KeyModule.provide() after a non-null check. create() hands out one shared factory held in a
 * lazily loaded holder class.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.units;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UnitSelectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UnitSelectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the module method returns null, this check throws at once instead of letting null enter
    // the graph.
    return Preconditions.checkNotNullFromProvides(UnitSelectViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE only when create() first touches this class, and class
   * initialisation is thread-safe.
   */
  private static final class InstanceHolder {
    private static final UnitSelectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnitSelectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
