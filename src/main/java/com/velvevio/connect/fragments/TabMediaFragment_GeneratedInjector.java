package com.velvevio.connect.fragments;

public interface TabMediaFragment_GeneratedInjector {
  void injectTabMediaFragment(TabMediaFragment tabMediaFragment);
}
