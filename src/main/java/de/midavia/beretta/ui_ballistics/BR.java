/*
 * Integer ids for this module's bindable names, with 0 taken by _all.
 */
package de.midavia.beretta.ui_ballistics;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
