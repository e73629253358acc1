/*
 * Declares the method the injection component uses to inject an EliminatorSetupFragment.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup;

public interface EliminatorSetupFragment_GeneratedInjector {
  void injectEliminatorSetupFragment(EliminatorSetupFragment eliminatorSetupFragment);
}
