/*
 * Declares one method that accepts a TabDevicesFragment instance and returns nothing.
 */
package com.velvevio.connect.fragments;

public interface TabDevicesFragment_GeneratedInjector {
  void injectTabDevicesFragment(TabDevicesFragment tabDevicesFragment);
}
