package de.midavia.beretta.ui_dashboard;

/**
 * Entry point through which the fragment component injects a DashboardFragment.
 */
public interface DashboardFragment_GeneratedInjector {
  void injectDashboardFragment(DashboardFragment dashboardFragment);
}
