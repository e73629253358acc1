/*
 * Declares a single hook that injects dependencies into a given ViewPagerFragment.
 */
package com.velvevio.connect.commercial.fragments;

public interface ViewPagerFragment_GeneratedInjector {
  void injectViewPagerFragment(ViewPagerFragment viewPagerFragment);
}
