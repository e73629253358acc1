package de.midavia.beretta.ui_device_list

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import de.midavia.beretta.device_manager.connection.HasPendingOperation
import de.midavia.beretta.device_manager.connection.WifiConnectionManager
import de.midavia.beretta.ui_connection_assistant.ui.pager.CAPagerViewModel
import com.velvevio.connect.MainApplication
import org.junit.After
import org.robolectric.Shadows.shadowOf
import stubs.devices.host.AppHost

/** The steps the Devices tab tests share (one Compose-using test per class: a fresh JVM each). */
abstract class DevicesTabSteps {
    protected val host = AppHost()
    protected val app get() = host.app as MainApplication
    protected val deviceManager get() = app.deviceManager

    @After
    fun tearDown() = host.close()

    protected fun s(id: Int, vararg args: Any) = host.app.getString(id, *args)

    protected fun openPager(vararg path: String) {
        host.start()
        click(s(R.string.add_device))
        path.forEach { host.idleUntil { it in texts() }; click(it) }
        host.idleUntil { devicesNav().currentDestination!!.id == R.id.pagerFragment && hasImage() }
    }

    protected fun devicesNav() = Navigation.findNavController(host.activity.findViewById(R.id.host_devices_graph))

    /** The camera's network as the phone offers it once the user picks it in the system prompt. */
    protected fun grantCameraNetwork() {
        // Once the app asks for the camera's network (its prompt operation is pending).
        host.idleUntil { wifiManager().managerEvents.value is HasPendingOperation }
        host.grantWifiNetwork()
    }

    /** The Wi-Fi connection manager of the pager's view model (as the pager shows it now). */
    /** The pager screen's view model (the screen shown now). */
    private fun pagerModel(): CAPagerViewModel {
        val pager = FragmentManager.findFragment<Fragment>(shown().first { it is ViewRootForTest })
        return pager.viewModelStore.let { store -> store.keys().map { store[it] } }.first { it is CAPagerViewModel } as CAPagerViewModel
    }

    private fun wifiManager(): WifiConnectionManager =
        CAPagerViewModel::class.java.getDeclaredField("wifiConnectionManager").apply { isAccessible = true }.get(pagerModel()) as WifiConnectionManager

    protected fun roots(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    protected fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    protected fun shown() = roots().flatMap { all(it) }.filter { it.isShown }

    /**
     * The Compose nodes on screen. A Compose view here lays out changed content only once a layout
     * is requested (the paused looper draws no frames), so each look lays the views out first.
     */
    protected fun composeNodes(): List<SemanticsNode> {
        shown().filterIsInstance<ViewRootForTest>().map { it as View }.forEach {
            it.requestLayout()
            it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY))
            it.layout(it.left, it.top, it.right, it.bottom)
        }
        return shown().filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    protected fun nodeTexts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** What the user reads: views, Compose texts and the markdown views inside Compose. */
    protected fun texts(): List<String> =
        (shown().filterIsInstance<TextView>().map { it.text.toString() } + composeNodes().flatMap { nodeTexts(it) })
            .filter { it.isNotBlank() }

    protected fun hasImage() = composeNodes().any { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Turn on wifi") == true }

    /** Taps what shows the text: dialogs and popups first, then the screen; views and Compose alike. */
    protected fun click(text: String) {
        for (root in roots().reversed()) {
            for (v in all(root).filter { it.isShown }) {
                if (v is ViewRootForTest) {
                    val node = v.semanticsOwner.getAllSemanticsNodes(true).firstOrNull { text in nodeTexts(it) } ?: continue
                    var n: SemanticsNode? = node
                    while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
                    checkNotNull(n) { "nothing clickable around '$text'" }.config[SemanticsActions.OnClick].action!!.invoke()
                    return
                }
                if (v is TextView && v.text?.toString() == text) {
                    var p: View? = v
                    while (p != null && !p.isClickable) {
                        val parent = p.parent
                        if (parent is AdapterView<*>) {
                            parent.performItemClick(p, parent.getPositionForView(p), 0)
                            return
                        }
                        p = parent as? View
                    }
                    checkNotNull(p) { "nothing clickable around '$text'" }.performClick()
                    return
                }
            }
        }
        throw AssertionError("'$text' not shown in ${texts()}")
    }

    /** Scrolls the list down, item by item, until the text shows. */
    protected fun scrollTo(text: String) {
        var index = 0
        while (text !in texts()) {
            composeNodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
                .config[SemanticsActions.ScrollToIndex].action!!.invoke(index++)
            host.idle(200)
        }
    }

    /** Swipes the step pager to the page. */
    protected fun page(index: Int) {
        val pager = composeNodes().first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }
        pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        host.idle(1000)
    }

    protected fun tapToolbar() {
        var tab: View = host.activity.findViewById(R.id.host_devices_graph)
        while (tab.findViewById<View>(R.id.toolbar) == null) tab = tab.parent as View
        val toolbar = tab.findViewById<Toolbar>(R.id.toolbar)
        // On the toolbar itself (right of its title), not on its navigation button.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, toolbar.width * 0.75f, toolbar.height / 2f, 0)
        toolbar.dispatchTouchEvent(down)
        down.recycle()
    }

    protected fun cardViews() = shown().filter { it.id == R.id.container && it.findViewById<View>(R.id.title) != null }

    protected fun cardTitles() = cardViews().mapNotNull { (it.findViewById<View>(R.id.title) as? TextView)?.text?.toString() }

    protected fun card(title: String) = cardViews().first { (it.findViewById<View>(R.id.title) as TextView).text.toString() == title }

    protected fun connectionIcon(title: String): Int =
        shadowOf(card(title).findViewById<android.widget.ImageView>(R.id.connectionIndicator).drawable).createdFromResId

    /** Long-presses the card and picks the entry of its context menu. */
    protected fun contextMenu(title: String, entry: String) {
        card(title).performLongClick()
        host.idle()
        click(entry)
        host.idle()
    }
}
