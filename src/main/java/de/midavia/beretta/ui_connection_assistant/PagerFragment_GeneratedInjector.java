/*
 * Declares the single method through which a component fills a PagerFragment's fields.
 */
package de.midavia.beretta.ui_connection_assistant;

public interface PagerFragment_GeneratedInjector {
  void injectPagerFragment(PagerFragment pagerFragment);
}
