/*
 * Declares the one method through which a TruingFragment receives its injected members.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.truing;

public interface TruingFragment_GeneratedInjector {
  void injectTruingFragment(TruingFragment truingFragment);
}
