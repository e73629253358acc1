/*
 * Exposes KeyModule.provide as a Factory<String> through one shared instance, so both get and the
 * static provide return the CAPagerViewModel class-name key.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CAPagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CAPagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key fails at
    // once rather than entering the set.
    return Preconditions.checkNotNullFromProvides(CAPagerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class, so the single instance is created on the first create call, using JVM class
   * initialization for one-time setup.
   */
  private static final class InstanceHolder {
    private static final CAPagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CAPagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
