/*
 * Builds WebViewRendererViewModel instances for Dagger from a SavedStateHandle taken from the
 * stored provider. get fetches a handle and constructs a new view model on every call. newInstance
 * does only the construction, for a caller that already has a handle.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewRendererViewModel_Factory implements Factory<WebViewRendererViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public WebViewRendererViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WebViewRendererViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  /**
   * Only wraps the provider; no handle is read until get runs.
   */
  public static WebViewRendererViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new WebViewRendererViewModel_Factory(savedStateHandleProvider);
  }

  public static WebViewRendererViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new WebViewRendererViewModel(savedStateHandle);
  }
}
