/*
 * Renders the view model's current content as an HTML page in a WebView and can capture that page
 * as a PNG, either to save locally or to share. Each state emission goes through the renderer
 * factory, is base64-encoded and loaded into the WebView. The JavaScript interface callback
 * records the page dimensions, which the capture step needs to size its bitmap. Saving and sharing
 * both use saveImageOfRenderedContent, which names the file by content type, gets the bitmap on
 * the main thread and writes it on the IO dispatcher.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.actionShare
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.databinding.FragmentDopeCardBinding
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.DopeCardFragment
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.JsInterface
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.WebClient
import de.midavia.beretta.ui_ballistics.fragments.profile.web_view_renderer.renderer.WebViewRenderer
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects the fields marked with Inject, and the generated base class fixes the binding type
 * to the dope card layout.
 */
@AndroidEntryPoint
class WebViewRendererFragment : Hilt_WebViewRendererFragment<FragmentDopeCardBinding>() {

    companion object {
        const val ARG_RENDERED_CONTENT_TYPE = "renderedContentType"
        const val ARG_RENDERER_DATA = "rendererData"
        const val ARG_RIFLE_PROFILE = "rifleProfile"
    }

    override fun getBinding(inflater: LayoutInflater) = FragmentDopeCardBinding.inflate(inflater)

    private val viewModel: WebViewRendererViewModel by viewModels()

    @Inject
    lateinit var appBroadcast: AppBroadcast

    @Inject
    lateinit var assetManager: AssetManager

    @Named("authority")
    @Inject
    lateinit var authorityString: String

    @Named("localFiles")
    @Inject
    lateinit var localFiles: File

    @Named("tmpFiles")
    @Inject
    lateinit var tempFiles: File

    internal lateinit var jsInterface: JsInterface
    /**
     * Stays null until the JavaScript interface callback supplies dimensions. A capture before
     * that throws at the non-null assertion, and saving then returns null.
     */
    private var webViewDimensions: DopeCardFragment.HtmlDimensions? = null
    /**
     * The pattern gives a 14-digit timestamp from year down to second, used as the file name
     * prefix.
     */
    private val fileNameDateFormat = SimpleDateFormat("yyyyMMddHHmmss")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before any WebView is created so that draw() renders the whole document
        // and not only the visible part, which is why it is in onCreate.
        WebView.enableSlowWholeDocumentDraw()

        jsInterface = JsInterface(requireContext()) {
            webViewDimensions = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The interface and client are installed first, so they are in place before the observer
        // loads the first document.
        setupView()
        setupObserver()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                val labelFileName = getString( R.string.at_enter_file_name)
                val labelButtonSave = getString( R.string.save)

                // The text entered in the dialog becomes the name part of the saved file.
                appBroadcast.sendAlertDialog(
                    AppBroadcast.ScreenBroadcast.InputTextDialog(
                        labelFileName,
                        "",
                        textInputCallback = { input ->
                            Timber.i("action save")
                            appBroadcast.sendShowLoading()
                            lifecycleScope.launch(Dispatchers.IO) {
                                // Writes into the local files directory; a null result selects the
                                // failure toast.
                                val result = saveImageOfRenderedContent(input, localFiles)
                                appBroadcast.sendShowToast(
                                    result?.let {
                                        getString(R.string.toast_success_save)
                                    } ?: getString(R.string.toast_action_save_locally_failure)
                                )

                                // A short pause before the loading indicator is hidden.
                                delay(50)
                                appBroadcast.sendStopShowLoading()
                            }
                        },
                        {},
                        {},
                        okButtonText = labelButtonSave
                    )
                )

                return true
            }
            R.id.action_share -> {
                lifecycleScope.launch {
                    // Passing an empty name part gives names like "<time>__dope.png" in the temp
                    // directory. Sharing happens only when a path comes back, and it uses the
                    // injected authority.
                    saveImageOfRenderedContent("", tempFiles)?.let { result ->
                        requireActivity().actionShare(listOf(result), authorityString)
                    }
                }

                return true
            }
            R.id.action_show_extra_info -> {
                item.isChecked = !item.isChecked
                // Writing a new state re-emits the flow, so setupObserver renders the page again
                // with or without the extra info.
                viewModel.state.value = viewModel.state.value.copy(showExtraInfo = item.isChecked)

                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        toolbar?.inflateMenu(R.menu.menu_dopecard)
        toolbar?.menu?.findItem(R.id.action_settings)?.isVisible = false
        toolbar?.menu?.findItem(R.id.action_share)?.isVisible = true
        toolbar?.menu?.findItem(R.id.action_show_extra_info)?.let {
            it.isVisible = true
            it.isChecked = viewModel.state.value.showExtraInfo
        }

        // Content types without a title string, or a null type, fall back to the literal
        // "WebRenderer".
        val titleStringId = when (viewModel.renderedContentType) {
            RenderedContentType.DOPE_CARD -> R.string.dope_card
            RenderedContentType.ELIMINATOR_TABLE -> R.string.title_eliminator_table
            RenderedContentType.RETICLE_ANALYSIS -> R.string.reticle_analysis
            else -> null
        }

        setTitle(titleStringId?.let { getString(it) } ?: "WebRenderer")
    }

    private fun setupView() = binding.webview.run {
        // JavaScript must be enabled for the page to reach the interface registered below under
        // the name AndroidFunction.
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        addJavascriptInterface(jsInterface, "AndroidFunction")
        webViewClient = WebClient()
    }

    /**
     * Setup the observer to interact with the model.
     * @see WebViewRendererViewModel
     */
    private fun setupObserver() = viewModel.state.onEach {
        // Each emission rebuilds the renderer. If the factory or render returns null, nothing is
        // loaded and the previous page stays.
        WebViewRenderer.Factory.build(
            context = requireContext(),
            contentType = it.contentType,
            data = it.contentData,
            assetManager = assetManager
        )?.render(it.showExtraInfo)?.toByteArray()?.let {
            // Base64 with the "base64" encoding argument keeps characters such as '#' and '%' in
            // the HTML from being read as URL syntax by loadData.
            val base64Doc = Base64.encodeToString(it, Base64.NO_PADDING)
            binding.webview.loadData(base64Doc, "text/html", "base64")
        }
    }.launchIn(lifecycleScope)

    /**
     * The suspend call is bridged onto lifecycleScope, whose default dispatcher is the main
     * thread, because the WebView must be drawn on the UI thread.
     */
    private suspend fun getWebViewBitmap(): Bitmap = suspendCoroutine { continuation ->
        lifecycleScope.launch {
            // The bitmap size comes from the reported dimensions, rounded to the nearest integer.
            // For example, a width of 360.4 becomes 360 px.
            try {
                Timber.i("action save get web view")

                // Create a Bitmap with the dimensions reported by the rendered page.
                val bitmap = Bitmap.createBitmap(
                    webViewDimensions!!.widthDpi.roundToInt(),
                    webViewDimensions!!.heightDpi.roundToInt(),
                    Bitmap.Config.ARGB_8888
                )

                // Create a canvas that can be used to draw into the bitmap.
                val canvas = Canvas(bitmap)

                // Create paint to be used for pre-canvas drawing.
                val paint = Paint()

                // Draw the Bitmap into a canvas.
                canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), paint)

                // draw the webView into the canvas
                binding.webview.draw(canvas)

                // The caller receives the bitmap and becomes responsible for recycling it.
                continuation.resume(bitmap)
            } catch (e: Exception) {
                Timber.e(e)
                // The exception is rethrown into the awaiting caller, where
                // saveImageOfRenderedContent catches it and returns null.
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * @param namePart provide string that can be part of a file name
     * @param target the directory the file should be saved in
     * @return a path to the saved file
     */
    private suspend fun saveImageOfRenderedContent(namePart: String, target: File): String? =
        suspendCoroutine { continuation ->
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val time = fileNameDateFormat.format(Date())
                    // With name part "range" and a dope card, the name is "<time>_range_dope.png".
                    // Other content types yield null.
                    val fileName = when (viewModel.state.value.contentType) {
                        RenderedContentType.DOPE_CARD -> "${time}_${namePart}_dope.png"
                        RenderedContentType.ELIMINATOR_TABLE -> "${time}_${namePart}_eliminator_table.png"
                        RenderedContentType.RETICLE_ANALYSIS -> "${time}_${namePart}_reticle_analysis.png"
                        else -> null
                    }

                    // For an unsupported type this throws IllegalArgumentException, which the
                    // catch below turns into a null result.
                    require(fileName != null)

                    // This suspends while the bitmap is drawn on the main thread, then continues
                    // on the IO dispatcher for the file write.
                    val bitmap = getWebViewBitmap()

                    Timber.i("action save save image after get bitmap")

                    // Write the bitmap as PNG into the target directory.
                    val output = File(target.path, fileName)
                    // Names are unique only to the second, so two saves with the same name part
                    // within one second target the same file.
                    val out = FileOutputStream(output)

                    // PNG is lossless, so the quality value of 50 is ignored by the compressor.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, out)
                    out.flush()
                    out.close()

                    // The pixel memory is released once the PNG is written, since the bitmap is
                    // not used again.
                    bitmap.recycle()

                    continuation.resume(output.path)
                } catch (e: Exception) {
                    Timber.e(e)
                    // Any failure, including missing dimensions or an unsupported type, yields
                    // null. Callers map that to the failure toast or skip the share.
                    continuation.resume(null)
                }
            }
        }
}
