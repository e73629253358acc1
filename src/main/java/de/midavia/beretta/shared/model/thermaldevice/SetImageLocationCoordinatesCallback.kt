/*
 * Completes a suspended request that writes coordinates for one image location to the device. The
 * body the device returns is only logged. On success, the coordinates given at construction, not
 * values parsed from the reply, are stored on the scope field for location A, B or C, and the
 * coroutine resumes with true. On failure the scope is left as it was and the coroutine resumes
 * with the FuelError.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.graphics.Point
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import de.midavia.beretta.shared.bluetooth.toHexString
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets
import kotlin.text.trimIndent
import timber.log.Timber

/**
 * Callback for setting the image location coordinates
 *
 * @property location ImageLocation to set
 * @property scope Scope of Thermal Device to mutate observables
 */
internal class SetImageLocationCoordinatesCallback(
    private val location: ThermalScope.ImageLocation,
    private val scope: ThermalScope,
    private val coordinates: Point,
    private val continuation: Continuation<Boolean>
) :
    (Result<ByteArray, FuelError>) -> Unit {

    /**
     * This callback receives only the result, with no Response, so the success log writes a fixed
     * status of 200 instead of reading one.
     */
    override fun invoke(result: Result<ByteArray, FuelError>) {
        when (result) {
            is Result.Success -> {
                val data = result.value
                Timber.d(
                    """"
                            SET Image Location Coords,
                            Response:
                                Code: 200
                                Data: ${data.toHexString()}
                                StringBody: ${data.toString(Charsets.UTF_8)} 
                        """.trimIndent()
                )
                // Mutate observable of coordinates by ImageLocation
                when(location) {
                    // Stores the values that were sent to the device, so the scope reflects them
                    // only after the device has accepted the request.
                    ThermalScope.ImageLocation.A -> scope.imageLocationCoordinatesA = coordinates
                    ThermalScope.ImageLocation.B -> scope.imageLocationCoordinatesB = coordinates
                    ThermalScope.ImageLocation.C -> scope.imageLocationCoordinatesC = coordinates
                    else -> {
                        // No observable mutation is done
                    }
                }
                // Return success state to calling coroutine
                continuation.resume(true)
            }
            is Result.Failure -> {
                // The status and body for the failure log come from the response held by the
                // FuelError.
                val error = result.error
                Timber.d(
                    """"
                            SET Image Location Coords,
                            Response:
                                Code: ${error.response.statusCode}
                                Data: ${error.response.data.toHexString()}
                                StringBody: ${error.response.data.toString(Charsets.UTF_8)} 
                        """.trimIndent()
                )
                // Handle failure
                continuation.resumeWithException(error)
            }
        }
    }

}
