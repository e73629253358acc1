/*
 * Dagger factory for the key string that KeyModule provides. The factory holds no state, so create
 * returns one shared instance from InstanceHolder. provide delegates to KeyModule.provide and
 * throws if that returns null.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReticleAnalysisViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReticleAnalysisViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ReticleAnalysisViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder creates the instance on first access to INSTANCE, and class initialization
   * runs this only once.
   */
  private static final class InstanceHolder {
    private static final ReticleAnalysisViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReticleAnalysisViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
