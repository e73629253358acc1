/*
 * Declares the single method that supplies dependencies to a RifleProfileSelectFragment.
 */
package de.midavia.beretta.ui_veracity.upload_data;

public interface RifleProfileSelectFragment_GeneratedInjector {
  void injectRifleProfileSelectFragment(RifleProfileSelectFragment rifleProfileSelectFragment);
}
