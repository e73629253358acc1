package de.midavia.beretta.ui_forms.fragments;

/**
 * Entry point through which the fragment component injects a SliderSelectFragment.
 */
public interface SliderSelectFragment_GeneratedInjector {
  void injectSliderSelectFragment(SliderSelectFragment sliderSelectFragment);
}
