/*
 * Declares the method the dependency injection component implements to fill a
 * ReticleAnalysisFragment's fields.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis;

public interface ReticleAnalysisFragment_GeneratedInjector {
  void injectReticleAnalysisFragment(ReticleAnalysisFragment reticleAnalysisFragment);
}
