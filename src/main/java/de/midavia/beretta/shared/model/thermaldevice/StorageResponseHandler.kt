/*
 * Bridges a Fuel callback to a suspended coroutine. A decoded StorageBody resumes the continuation
 * with a ThermalDevice.Storage built from the body's value. A failure resumes it with the
 * FuelError, which is thrown at the suspension point.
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

internal class StorageResponseHandler(
    private val continuation: Continuation<ThermalDevice.Storage>
) : (Request, Response, Result<StorageBody, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<StorageBody, FuelError>) {
        Timber.d("result: $result")
        // Unlike the callback handlers, this one passes the FuelError on unwrapped, so the
        // suspended caller can catch it by its own type.
        when(result) {
            is Result.Success -> {
                continuation.resume(ThermalDevice.Storage(result.value.value))
            }
            is Result.Failure -> { continuation.resumeWithException(result.error) }
        }
    }
}
