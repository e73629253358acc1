/*
 * Converts Fuel's result into Kotlin's own Result after logging it, then hands that Result to the
 * supplied callback.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import timber.log.Timber

/**
 * Fuel's Result is written fully qualified because the unqualified Result in this file is
 * kotlin.Result.
 */
internal class ThermalDeviceRequestDeviceInfoCallback(
    private val callback: (Result<String>) -> Unit
) : (
        Request,
        Response,
        com.github.kittinunf.result.Result<StringBody, FuelError>
    ) -> Unit {
    override fun invoke(
        request: Request,
        response: Response,
        result: com.github.kittinunf.result.Result<StringBody, FuelError>
    ) {
        Timber.d("result: $result")

        // Success passes the StringBody's inner value on. Failure passes the FuelError, which is
        // an Exception and so fits Result.failure.
        when (result) {
            is com.github.kittinunf.result.Result.Success -> callback(Result.success(result.value.value))
            is com.github.kittinunf.result.Result.Failure -> callback(Result.failure(result.error))
        }
    }
}
