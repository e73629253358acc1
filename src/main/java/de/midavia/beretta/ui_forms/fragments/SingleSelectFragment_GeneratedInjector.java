package de.midavia.beretta.ui_forms.fragments;

/**
 * Entry point through which the fragment component injects a SingleSelectFragment.
 */
public interface SingleSelectFragment_GeneratedInjector {
  void injectSingleSelectFragment(SingleSelectFragment singleSelectFragment);
}
