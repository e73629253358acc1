package de.midavia.beretta.ui_connection_assistant;

/**
 * Data binding variable ids used within this module.
 */
public class BR {
  /**
   * Id 0 is the _all entry; the viewModel variable uses id 1.
   */
  public static final int _all = 0;

  public static final int viewModel = 1;
}
