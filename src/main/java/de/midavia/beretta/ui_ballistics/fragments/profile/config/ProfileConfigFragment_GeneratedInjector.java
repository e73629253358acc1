/*
 * Declares the method through which a ProfileConfigFragment gets its dependencies injected.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.config;

public interface ProfileConfigFragment_GeneratedInjector {
  void injectProfileConfigFragment(ProfileConfigFragment profileConfigFragment);
}
