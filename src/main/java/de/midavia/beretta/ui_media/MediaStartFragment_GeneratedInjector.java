package de.midavia.beretta.ui_media;

/**
 * Entry point through which the fragment component injects a MediaStartFragment.
 */
public interface MediaStartFragment_GeneratedInjector {
  void injectMediaStartFragment(MediaStartFragment mediaStartFragment);
}
