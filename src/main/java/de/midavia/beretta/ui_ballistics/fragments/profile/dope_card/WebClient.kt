package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card

import android.webkit.WebView
import android.webkit.WebViewClient

import timber.log.Timber

/**
 * Once the page has loaded, asks it for its rendered size and hands it to the "AndroidFunction"
 * bridge ([JsInterface.resize]), so the page can later be drawn into a bitmap of that size for
 * saving and sharing.
 */
class WebClient : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        Timber.i("Page loaded, reporting its size")
        view.evaluateJavascript(
            "(function() { var r = document.body.getBoundingClientRect();" +
                " AndroidFunction.resize(r.width, Math.max(r.height, document.body.scrollHeight)); })();",
            null
        )
    }
}
