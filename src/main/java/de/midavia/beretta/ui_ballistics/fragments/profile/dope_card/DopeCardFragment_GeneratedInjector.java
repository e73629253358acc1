/*
 * Declares the single method that injects a DopeCardFragment's dependencies.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

public interface DopeCardFragment_GeneratedInjector {
  void injectDopeCardFragment(DopeCardFragment dopeCardFragment);
}
