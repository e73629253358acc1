/*
 * Declares two int constants used as fixed identifiers: _all is 0 and viewModel is 1.
 */
package de.midavia.beretta.ballistics_domain;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
