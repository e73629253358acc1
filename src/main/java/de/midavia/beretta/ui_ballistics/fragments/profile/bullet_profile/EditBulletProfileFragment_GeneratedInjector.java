package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile;

/**
 * Entry point through which the fragment component injects a EditBulletProfileFragment.
 */
public interface EditBulletProfileFragment_GeneratedInjector {
  void injectEditBulletProfileFragment(EditBulletProfileFragment editBulletProfileFragment);
}
