package com.velvevio.connect;

/**
 * Entry point through which the singleton component fills MainApplication's injected fields.
 */
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
