/*
 * Declares how a component injects a ProfileListFragment's fields.
 */
package de.midavia.beretta.ui_ballistics.fragments;

public interface ProfileListFragment_GeneratedInjector {
  void injectProfileListFragment(ProfileListFragment profileListFragment);
}
