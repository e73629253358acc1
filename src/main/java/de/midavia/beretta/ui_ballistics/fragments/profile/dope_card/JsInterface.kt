/*
 * Receives the size of the rendered dope card from JavaScript in a WebView and passes it on in
 * device pixels and in rounded raw units.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card

import android.content.Context
import android.webkit.JavascriptInterface

import kotlin.math.roundToInt

import timber.log.Timber

internal class JsInterface(
    private val context: Context,
    val callback: (DopeCardFragment.HtmlDimensions) -> Unit
) {

    @JavascriptInterface
    fun resize(width: Float, height: Float) {
        Timber.i("Size: $width, $height")
        // Scales by screen density: a width of 360 at density 2.0 gives 720.0 pixels, while the
        // raw value rounds to 360.
        val heightPixels = height * context.resources.displayMetrics.density
        val widthPixels = width * context.resources.displayMetrics.density
        Timber.i("Size dpi: $widthPixels, $heightPixels")
        callback.invoke(
            DopeCardFragment.HtmlDimensions(
                widthPixels.toDouble(),
                heightPixels.toDouble(),
                width.roundToInt(),
                height.roundToInt()
            )
        )
    }
}
