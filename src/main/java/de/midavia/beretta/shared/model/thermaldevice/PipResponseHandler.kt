/*
 * Fuel response callback that passes a DeviceResponse result on to a two-argument callback. On
 * each call exactly one of the response and the error is non-null.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import timber.log.Timber

internal class PipResponseHandler(
        private val callback: (DeviceResponse?, Exception?) -> Unit
) : (Request, Response, Result<DeviceResponse, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<DeviceResponse, FuelError>) {
        Timber.d("result: $result")
        // A failure is rewrapped in a plain Exception whose cause is the FuelError's underlying
        // exception.
        result.fold(
                { callback(it, null) },
                { callback(null, Exception(it.exception)) }
        )
    }
}
