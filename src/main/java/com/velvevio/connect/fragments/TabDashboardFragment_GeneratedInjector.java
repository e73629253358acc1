/*
 * Declares one method that accepts a TabDashboardFragment instance and returns nothing.
 */
package com.velvevio.connect.fragments;

public interface TabDashboardFragment_GeneratedInjector {
  void injectTabDashboardFragment(TabDashboardFragment tabDashboardFragment);
}
