/*
 * Shows a dope card as HTML in a WebView and re-renders it whenever the view model publishes new
 * results. The menu can open an options dialog, share a PNG snapshot of the page, or pass the data
 * to a separate renderer screen. The snapshot needs the page size, which the page's script reports
 * through the JS interface that is created in onCreate. Until that report arrives a share attempt
 * fails and shares nothing. Card settings are saved whenever the fragment pauses.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card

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
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.actionShare
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.databinding.FragmentDopeCardBinding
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
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import timber.log.Timber

@AndroidEntryPoint
internal class DopeCardFragment :
    Hilt_DopeCardFragment<FragmentDopeCardBinding>() {

    private val viewModel by viewModels<DopeCardViewModel>()

    /**
     * Base64 text of the last rendered HTML page, replaced on every results update and handed
     * straight to loadData.
     */
    private var currentEncodedHtml: String? = null
    /**
     * Filled by the page's script callback and null before the first report; getWebViewBitmap
     * dereferences it with !!, so an early capture throws and the share yields null.
     */
    private var webViewDimensions: HtmlDimensions? = null

    @Inject
    lateinit var appBroadcast: AppBroadcast

    @Inject
    @Named("authority")
    lateinit var authorityString: String

    @Inject
    @Named("localFiles")
    lateinit var localFiles: File

    @Inject
    @Named("tmpFiles")
    lateinit var tempFiles: File

    /**
     * Produces a 14-digit year-to-second stamp, so saved file names sort in time order.
     */
    private val fileNameDateFormat = SimpleDateFormat("yyyyMMddHHmmss")

    /**
     * Created in onCreate, before the view exists, because setupView registers it on the WebView.
     */
    lateinit var jsInterface: JsInterface
    lateinit var renderer: DopeCardRenderer

    /**
     * Page size as reported by the script; getWebViewBitmap uses only the two Double values,
     * rounded, as the bitmap size in pixels.
     */
    @Serializable
    internal data class HtmlDimensions(
        val widthDpi: Double,
        val heightDpi: Double,
        val widthPixel: Int,
        val heightPixel: Int
    )

    override fun getBinding(inflater: LayoutInflater): FragmentDopeCardBinding {
        return FragmentDopeCardBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any WebView is created so that draw() paints the whole document and not
        // only the visible part.
        WebView.enableSlowWholeDocumentDraw()
        // The page reports its rendered size through the JS interface
        jsInterface = JsInterface(requireContext()) {
            webViewDimensions = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderer = DopeCardRenderer(requireContext())
        setupView()
        setupObserver()
    }

    override fun onResume() {
        super.onResume()
        // Inflated on every resume, since the toolbar is shared rather than owned by this
        // fragment.
        toolbar?.inflateMenu(R.menu.menu_dopecard)
        hideFirstPageTabLayout()
    }

    override fun onPause() {
        super.onPause()
        viewModel.saveDopeCardSettings()
    }

    private fun setupView() {
        binding.webview.settings.javaScriptEnabled = true
        // The page's scripts reach jsInterface through the global object named here.
        binding.webview.addJavascriptInterface(jsInterface, "AndroidFunction")
        binding.webview.webViewClient = WebClient()
    }

    private fun setupObserver() {
        viewModel.dopeCardResults.observe(viewLifecycleOwner) { results ->
            Timber.i("DopecardResult updated! Rerendering ")
            // Results that arrive before dopeCardData is loaded are skipped, not queued;
            // scopePrecision and rifleProfile are assumed to be set once data exists.
            viewModel.dopeCardData.value?.let { dopeCardData ->
                currentEncodedHtml = renderer.render(
                    results,
                    dopeCardData.settings,
                    ScopeData.ScopePrecision.fromString(dopeCardData.settings.scopePrecision!!),
                    dopeCardData.columns,
                    DopeCardRenderer.Options.DISPLAY,
                    viewModel.rifleProfile.value!!,
                ).toByteArray()
                    .run { Base64.encodeToString(this, Base64.NO_PADDING) }

                // The "base64" encoding argument matches the encodeToString output above, so the
                // markup needs no URL escaping.
                binding.webview.loadData(currentEncodedHtml!!, "text/html", "base64")
            }
        }
    }

    /**
     * Suspends until the WebView has been drawn on the main thread; for example, a reported size
     * of 360.4 by 812.6 gives a 360 by 813 bitmap.
     */
    private suspend fun getWebViewBitmap() = suspendCoroutine<Bitmap> { cont ->
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                Timber.i("action save get web view")

                val webview = binding.webview
                // Scrollbars are switched off so they do not appear in the snapshot.
                webview.isHorizontalScrollBarEnabled = false
                webview.isVerticalScrollBarEnabled = false
                val bitmap = Bitmap.createBitmap(
                    webViewDimensions!!.widthDpi.roundToInt(),
                    webViewDimensions!!.heightDpi.roundToInt(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                val paint = Paint()
                canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), paint)
                webview.draw(canvas)
                cont.resume(bitmap)
            } catch (ex: Exception) {
                Timber.e(ex)
                cont.resumeWithException(ex)
            }
        }
    }

    /**
     * Returns the written file path, or null on any failure, naming the file
     * stamp_namePart_dope.png; the share action's empty namePart gives a name ending "__dope.png".
     */
    private suspend fun saveImageOfDopeCard(namePart: String, path: File) =
        suspendCoroutine<String?> { cont ->
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    getWebViewBitmap().let { bmp ->
                        Timber.i("action save save image after get bitmap")

                        val filename = fileNameDateFormat.format(Date())
                        val fileOut = File(path.path, "${filename}_${namePart}_dope.png")
                        val out = FileOutputStream(fileOut)
                        try {
                            bmp.compress(Bitmap.CompressFormat.PNG, 50, out)
                            out.flush()
                        } finally {
                            out.close()
                        }
                        // The bitmap is not used after it is compressed, so its pixel memory is
                        // released at once.
                        bmp.recycle()
                        cont.resume(fileOut.path)
                    }
                } catch (ex: Exception) {
                    Timber.e(ex)
                    // Failures resume with null instead of throwing, so callers only need a null
                    // check.
                    cont.resume(null)
                }
            }
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_settings -> {
                // Returning false leaves the item unhandled while the profile or card data is
                // still loading.
                if (viewModel.rifleProfile.value == null || viewModel.dopeCardData.value == null) return false

                saveNavigate(
                    DopeCardFragmentDirections.actionDopeCardFragmentToDialogDopeCardOptionsFragment(
                        viewModel.rifleProfile.value!!.profile,
                        viewModel.dopeCardData.value!!
                    )
                )
                true
            }

            R.id.action_share -> {
                lifecycleScope.launch {
                    // The snapshot goes to the temporary directory, and the share is passed the
                    // configured authority string.
                    val file = saveImageOfDopeCard("", tempFiles)

                    if (file != null) {
                        requireActivity().actionShare(listOf(file), authorityString)
                    }
                }
                true
            }

            R.id.action_save -> {
                lifecycleScope.launch {
                    // Saving writes no file here; it hands the current results and profile to the
                    // renderer screen, and does nothing while no results exist.
                    if (viewModel.dopeCardResults.value == null) return@launch

                    saveNavigate(
                        DopeCardFragmentDirections.actionDopeCardFragmentToWebViewRendererFragment2(
                            RenderedContentType.DOPE_CARD,
                            RenderedContentData.DopeCardRenderData(
                                viewModel.dopeCardResults.value!!,
                                viewModel.rifleProfile.value!!
                            ),
                            viewModel.rifleProfile.value,
                        )
                    )
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
