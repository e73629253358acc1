/*
 * Declares one method that accepts a TabBallisticsFragment instance and returns nothing.
 */
package com.velvevio.connect.fragments;

public interface TabBallisticsFragment_GeneratedInjector {
  void injectTabBallisticsFragment(TabBallisticsFragment tabBallisticsFragment);
}
