/*
 * Completes a compensation write request. A successful result goes to CompensationSuccessHandler,
 * which reports a null error. A failure reports an Exception that wraps the FuelError's cause.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.success
import timber.log.Timber

internal class SetCompensationResponseHandler(
    private val callback: (Exception?) -> Unit
): (Result<ByteArray, FuelError>) -> Unit{
    override fun invoke(result: Result<ByteArray, FuelError>) {
        Timber.d("result: $result")
        when(result) {
            is Result.Success -> {
                // success runs the handler only for the Success branch, so the callback fires once
                // for each result.
                result.success(CompensationSuccessHandler(callback))
            }
            is Result.Failure -> callback(Exception(result.error.exception))
        }
    }

}
