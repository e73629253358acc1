/*
 * Declares the injection entry point that fills a UnitsSelectFragment's injected members.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.units;

public interface UnitsSelectFragment_GeneratedInjector {
  void injectUnitsSelectFragment(UnitsSelectFragment unitsSelectFragment);
}
