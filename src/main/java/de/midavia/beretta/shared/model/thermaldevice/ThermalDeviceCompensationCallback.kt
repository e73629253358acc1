/*
 * Bridges a Fuel string-response callback to a coroutine suspended while waiting for a
 * ThermalDevice.Compensation. The result is logged at debug level, then the continuation is
 * resumed once, with either the parsed value or the Fuel error.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import timber.log.Timber

internal class ThermalDeviceCompensationCallback(
    private val continuation: Continuation<ThermalDevice.Compensation>
) : (Request, Response, Result<StringBody, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<StringBody, FuelError>
    ) {
        Timber.d("result: $result")

        // The StringBody's inner value is passed to Compensation.from. A Failure makes the
        // FuelError be thrown at the caller's suspension point.
        when (result) {
            is Result.Success -> continuation.resume(ThermalDevice.Compensation.from(result.value.value))
            is Result.Failure -> continuation.resumeWithException(result.error)
        }
    }
}
