/*
 * Converts Fuel's Result for a PeripheralResponse into a kotlin.Result handed to a single
 * callback. The callback receives either the decoded response or the FuelError unchanged.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import timber.log.Timber

internal class WifiSettingsResponseHandler(
        private val callback: (kotlin.Result<PeripheralResponse>) -> Unit
) : (Request, Response, Result<PeripheralResponse, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<PeripheralResponse, FuelError>) {
        Timber.d("result: $result")
        // The unqualified Result here is Fuel's, so the standard library type has to be written
        // out as kotlin.Result.
        when(result) {
            is Result.Success -> callback(kotlin.Result.success(result.value))
            is Result.Failure -> callback(kotlin.Result.failure(result.error))
        }
    }
}
