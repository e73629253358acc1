/*
 * Declares two int constants: _all equal to 0 and viewModel equal to 1.
 */
package com.midavia.forms;

public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
