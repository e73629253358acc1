/*
 * Resumes a suspended coroutine with the boolean read from a StringBody response, or with the
 * FuelError when the request fails.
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

internal class SuperPowerSaveResponseHandler(
    private val continuation: Continuation<Boolean>
): (Request, Response, Result<StringBody, FuelError>) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<StringBody, FuelError>
    ) {
        Timber.d("result: $result")
        // The flag comes from StringBody's booleanValue(), so StringBody decides how the text maps
        // to true or false. On failure the FuelError itself is thrown to the caller, not wrapped.
        when(result) {
            is Result.Success -> continuation.resume(result.value.booleanValue())
            is Result.Failure -> continuation.resumeWithException(result.error)
        }
    }
}
