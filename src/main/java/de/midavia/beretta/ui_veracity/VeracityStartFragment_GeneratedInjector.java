package de.midavia.beretta.ui_veracity;

/**
 * Entry point through which the fragment component injects a VeracityStartFragment.
 */
public interface VeracityStartFragment_GeneratedInjector {
  void injectVeracityStartFragment(VeracityStartFragment veracityStartFragment);
}
