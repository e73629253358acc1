/*
 * Declares the single method through which the dependency graph injects members into an
 * UploadDataFragment.
 */
package de.midavia.beretta.ui_veracity.upload_data;

public interface UploadDataFragment_GeneratedInjector {
  void injectUploadDataFragment(UploadDataFragment uploadDataFragment);
}
