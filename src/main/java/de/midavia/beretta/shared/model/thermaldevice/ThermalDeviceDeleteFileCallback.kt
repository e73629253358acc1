/*
 * Turns the outcome of a Fuel byte-array request into a nullable-exception callback: null means
 * success, and a FuelError means failure.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result

internal class ThermalDeviceDeleteFileCallback(private val callback: (Exception?) -> Unit) :
    (Request, Response, Result<ByteArray, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<ByteArray, FuelError>): Unit {
        // The response bytes are ignored, because only success or failure is reported.
        when (result) {
            is Result.Success -> callback(null)
            is Result.Failure -> callback(result.error)
        }
    }
}
