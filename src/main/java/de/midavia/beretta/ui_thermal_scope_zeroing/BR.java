/*
 * Data binding variable ids. _all, id 0, stands for every variable.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing;

public class BR {
  public static final int _all = 0;

  public static final int streamer = 1;
}
