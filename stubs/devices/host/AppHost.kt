// Stands in for the phone the app runs on (the host): Robolectric starts the app from its manifest
// (MainApplication, then MainActivity as the launcher starts it) while the stand-in devices and
// servers of stubs/devices run on this machine and the app's address settings point at them. It
// plays the host's part (permissions granted, Bluetooth on, the Veracity PH in radio range) and no
// more; what the app shows is read back as a PNG and as the list of visible texts.
package stubs.devices.host

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.content.FileProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.velvevio.connect.MainApplication
import com.velvevio.connect.activities.MainActivity
import de.midavia.beretta.ballistics_web.Endpoints
import de.midavia.beretta.shared.bluetooth.BleOperationManager
import de.midavia.beretta.user_feedback.UserFeedbackHandler
import de.midavia.shared.openweather_integration.OpenWeatherService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import stubs.devices.ble.VeracityStandIn
import stubs.devices.thermal.ThermalCameraStandIn
import stubs.devices.web.ProfileServiceStandIn
import stubs.devices.weather.WeatherServiceStandIn
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

class AppHost : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    val camera = ThermalCameraStandIn(Files.createTempDirectory("camera").toFile()).start().pointAppHere()
    val weather = WeatherServiceStandIn().start().also { System.setProperty(OpenWeatherService.BASE_URL_PROPERTY, it.baseUrl) }
    val profiles = ProfileServiceStandIn(mapOf("shooter" to "secret")).start()
        .also { System.setProperty(Endpoints.BASE_URL_PROPERTY, it.baseUrl) }
    val veracity = VeracityStandIn()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        freshComposeDispatchers()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CHANGE_WIFI_STATE,
        )
        veracity.install(app)
    }

    /**
     * Compose keeps its main-thread dispatchers (bound to a Choreographer) and its snapshot observer
     * in statics made by the first app of the JVM; Robolectric gives each test a new Choreographer on
     * the same thread, so each app gets fresh ones.
     */
    private fun freshComposeDispatchers() {
        val ui = AndroidUiDispatcher::class.java
        ReflectionHelpers.getStaticField<ThreadLocal<*>>(ui, "currentThread").remove()
        val main = ui.getDeclaredConstructor(Choreographer::class.java, Handler::class.java).apply { isAccessible = true }
            .newInstance(Choreographer.getInstance(), Handler(Looper.getMainLooper()))
        ReflectionHelpers.setField(ReflectionHelpers.getStaticField<Any>(ui, "Main\$delegate"), "_value", main + main.frameClock)
        val snapshots = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
        ReflectionHelpers.getStaticField<AtomicBoolean>(snapshots, "started").set(false)
        ReflectionHelpers.getStaticField<AtomicBoolean>(snapshots, "sent").set(false)
    }

    /** Starts MainActivity as the launcher does and lets the first frames settle. */
    fun start(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    /** Turns the main looper for a while, so that coroutines and posted work of the app run. */
    fun idle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        } while (System.currentTimeMillis() < end)
    }

    /** Turns the main looper until the condition holds (or fails after the timeout). */
    fun idleUntil(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not reached within $timeoutMillis ms")
            idle(20)
        }
    }

    /** The host's part of a Wi-Fi peer-to-peer request: the user picks the camera's network and Android grants it. */
    fun grantWifiNetwork() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(42)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_FOREGROUND)
        connectivity.networkCallbacks.toList().forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }

    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown }
    }

    /** Every text a user sees now: in the activity, its dialogs and toasts, views and Compose alike. */
    fun visibleTexts(): List<String> = windows().flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
        }
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    /** Draws the activity and the windows above it (dialogs centred) into a PNG. */
    fun screenshot(file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        windows().forEach { root ->
            canvas.save()
            if (root !== decor) canvas.translate((bitmap.width - root.width) / 2f, (bitmap.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    override fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // What outlives the app in this JVM: the BLE listener and connection, the feedback queue.
        BleOperationManager.unregisterListener((app as MainApplication).deviceManager.connectionEventListener)
        BleOperationManager.deviceWithAddress(veracity.address)?.let(BleOperationManager::teardownConnection)
        ReflectionHelpers.setStaticField(UserFeedbackHandler::class.java, "instance", null)
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
        camera.stop()
        weather.close()
        profiles.close()
        System.clearProperty(OpenWeatherService.BASE_URL_PROPERTY)
        System.clearProperty(Endpoints.BASE_URL_PROPERTY)
    }
}
