/*
 * Converts a Fuel request result into one callback call: null on success, an Exception on failure.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.success

import timber.log.Timber

/**
 * Response handler for [ThermalDevice.setPip]
 */
internal class SetPipResultHandler(
    private val callback: (result:Exception?) -> Unit
) : (Result<ByteArray, FuelError>) -> Unit {

    override fun invoke(result: Result<ByteArray, FuelError>) {
        Timber.d("result: $result")
        // The ack handler covers success, reporting null without examining the received bytes.
        result.success(SetPipAckHandler(callback))
        // Failure is surfaced as a new Exception with the FuelError's exception as its cause.
        when (result) {
            is Result.Success -> Result.Success(result.value)
            is Result.Failure -> callback(Exception(result.error.exception))
        }
    }
}
