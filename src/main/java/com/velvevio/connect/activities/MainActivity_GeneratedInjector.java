/*
 * Declares a single hook that injects dependencies into a given MainActivity.
 */
package com.velvevio.connect.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
