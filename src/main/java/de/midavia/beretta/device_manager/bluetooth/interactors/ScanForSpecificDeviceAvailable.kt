/*
 * Turns the scanner's flow of states into one suspending call that returns the first device found
 * or throws. Each execute starts a coroutine on the IO dispatcher in a fresh scope and collects
 * only the first state the scan flow emits. It then hands the outcome back through the suspended
 * continuation. The two overloads run the same steps, and one wraps a single known device in a
 * one-element list.
 */
package de.midavia.beretta.device_manager.bluetooth.interactors

import android.content.Context
import de.midavia.beretta.shared.bluetooth.scanner.BleScanResult
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.bluetooth.scanner.ScannerState
import de.midavia.beretta.shared.model.KnownDevices
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.take

class ScanForSpecificDeviceAvailable (
    private val bleScanner: BleScanner
) {
    /**
     * Suspends until the first scan emission arrives or timeout milliseconds pass, and a timeout
     * reaches the caller as the exception thrown by withTimeout.
     */
    suspend fun execute(
        context: Context,
        knownDevices: KnownDevices,
        timeout: Long
    ): BleScanResult = suspendCoroutine { continuation ->

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Call scanForConnectableDevices and listen for results
                withTimeout(timeout) {
                    // take(1) stops collection after the first emission, which cancels the scan
                    // flow once one state has been seen.
                    bleScanner
                        .scanForConnectableDevices(context, listOf(knownDevices))
                        .take(1)
                        .collect { scannerState ->
                            if (scannerState is ScannerState.ResultAvailable) {
                                // Only the first entry of results is returned. An empty list
                                // throws here, and the catch below resumes the caller with that
                                // exception.
                                continuation.resume(scannerState.results[0])
                            } else {
                                continuation.resumeWithException(Exception("Invalid scanner state emitted"))
                            }

                        }
                }
            }
            catch (exception: Exception) {
                // The timeout cancellation is an Exception subclass, so this also catches it and
                // passes it to the caller.
                continuation.resumeWithException(exception)
            }
        }
    }

    /**
     * Runs the same steps as the single-device overload but passes the whole list to the scanner
     * unchanged.
     */
    suspend fun execute(
        context: Context,
        knownDevices: List<KnownDevices>,
        timeout: Long
    ): BleScanResult = suspendCoroutine { continuation ->

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Call scanForConnectableDevices and listen for results
                withTimeout(timeout) {
                    bleScanner
                        .scanForConnectableDevices(context, knownDevices)
                        .take(1)
                        .collect { scannerState ->
                            if (scannerState is ScannerState.ResultAvailable) {
                                continuation.resume(scannerState.results[0])
                            } else {
                                continuation.resumeWithException(Exception("Invalid scanner state emitted"))
                            }

                        }
                }
            }
            catch (exception: Exception) {
                continuation.resumeWithException(exception)
            }
        }
    }
}
