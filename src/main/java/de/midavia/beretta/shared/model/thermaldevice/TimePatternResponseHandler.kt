/*
 * Resumes a suspended coroutine with a ThermalDevice.TimePattern parsed from the response body's
 * string, or with the FuelError when the request fails.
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

internal class TimePatternResponseHandler(
    private val continuation: Continuation<ThermalDevice.TimePattern>
) : (Request, Response, Result<StringBody, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<StringBody, FuelError>) {
        Timber.d("result: $result")
        // If TimePattern.from throws, the exception leaves this handler and the continuation is
        // not resumed by this call. On failure the FuelError is passed on unwrapped.
        when(result) {
            is Result.Success -> continuation.resume(ThermalDevice.TimePattern.from(result.value.value))
            is Result.Failure -> continuation.resumeWithException(result.error)
        }
    }
}
