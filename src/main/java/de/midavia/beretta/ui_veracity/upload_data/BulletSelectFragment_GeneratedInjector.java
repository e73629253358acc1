package de.midavia.beretta.ui_veracity.upload_data;

/**
 * Hilt entry point that injects the dependencies of {@link BulletSelectFragment}.
 */
public interface BulletSelectFragment_GeneratedInjector {
  /**
   * Implemented by the Hilt component, not by application code.
   */
  void injectBulletSelectFragment(BulletSelectFragment bulletSelectFragment);
}
