/*
 * Checks remote logging driven through MainActivity's ActivityViewModel, with a loopback
 * ServerSocket standing in for the log host. One test follows a working connection: the log lines
 * arrive, and tapping the snackbar's cancel action returns the state to Idle. The other test uses
 * a port nobody listens on and expects the error dialog; dismissing it returns the state to Idle.
 * tearDown stops logging and closes the host.
 */
package de.midavia.beretta.shared.logging

import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import de.midavia.beretta.shared.ActivityViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.devices.host.AppHost
import timber.log.Timber
import java.net.InetAddress
import java.net.ServerSocket

/** Remote logging through MainActivity's view model, to a listener on this machine. */
@RunWith(RobolectricTestRunner::class)
class RemoteLoggingTest {
    private val host = AppHost()

    @After
    fun tearDown() {
        // Logging state outlives the test otherwise, so it is stopped before the host closes.
        ProductionLogger.stopLogging()
        host.close()
    }

    private fun viewModel() = ViewModelProvider(host.start())[ActivityViewModel::class.java]

    @Test
    fun logLinesReachTheListenerUntilCancelIsTapped() {
        // Port 0 lets the system pick a free port. The socket is bound to loopback with a backlog
        // of 1.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { listener ->
            val viewModel = viewModel()
            viewModel.startLogging(runBlocking { TcpClientLogger.testConnection("127.0.0.1", listener.localPort, 2000) })
            // The first accepted connection comes from testConnection and is closed right away.
            // The second one carries the log lines.
            listener.accept().close() // the connection test
            // The 10 s read timeout makes readLine throw instead of blocking the test forever.
            val lines = listener.accept().apply { soTimeout = 10_000 }.getInputStream().bufferedReader()
            host.idleUntil { "Logging enabled!" in host.visibleTexts() }

            Timber.i("scope connected")
            // Reads at most 20 lines, so earlier log output does not stop the match.
            assertTrue(generateSequence { lines.readLine() }.take(20).any { it.endsWith("scope connected") })

            host.activity.findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
            host.idleUntil { "Logging enabled!" !in host.visibleTexts() }
            assertEquals(LoggingState.Idle, viewModel.loggingState.value)
        }
    }

    @Test
    fun aHostThatCannotBeReachedShowsTheLoggingErrorDialog() {
        // The socket is bound and closed at once, so the port is free but nothing listens on it.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val viewModel = viewModel()
        viewModel.startLogging(TcpClientLogger("127.0.0.1", closedPort))
        host.idleUntil { "Logging Error" in host.visibleTexts() }
        assertTrue(viewModel.loggingState.value is LoggingState.Error)

        ShadowDialog.getLatestDialog().dismiss()
        host.idle()
        // Dismissing the error dialog returns the state to Idle.
        assertEquals(LoggingState.Idle, viewModel.loggingState.value)
        assertFalse("Logging enabled!" in host.visibleTexts())
    }
}
