/*
 * Declares the one method through which a ProfileSyncFragment receives its injected members.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.sync;

public interface ProfileSyncFragment_GeneratedInjector {
  void injectProfileSyncFragment(ProfileSyncFragment profileSyncFragment);
}
