/*
 * Declares the single injection method for the web view renderer fragment.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer;

public interface WebViewRendererFragment_GeneratedInjector {
  void injectWebViewRendererFragment(WebViewRendererFragment webViewRendererFragment);
}
