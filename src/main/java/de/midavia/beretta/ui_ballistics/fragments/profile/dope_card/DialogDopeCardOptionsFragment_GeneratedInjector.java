package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card;

/**
 * Declares the method Hilt uses to inject dependencies into DialogDopeCardOptionsFragment.
 */
public interface DialogDopeCardOptionsFragment_GeneratedInjector {
  void injectDialogDopeCardOptionsFragment(
      DialogDopeCardOptionsFragment dialogDopeCardOptionsFragment);
}
