/*
 * Declares how a component injects the dependencies of a given BulletProfileListFragment.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

public interface BulletProfileListFragment_GeneratedInjector {
  void injectBulletProfileListFragment(BulletProfileListFragment bulletProfileListFragment);
}
