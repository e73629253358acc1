/*
 * Completes a suspended image-location request from a Fuel HTTP response. On success it parses the
 * device's value into a ThermalScope.ImageLocation, stores it on the scope and resumes the waiting
 * coroutine with it. On a failed request, or a value that cannot be parsed, it resumes the
 * coroutine with the exception instead. Instances are passed to Fuel as a three-argument lambda,
 * and each call to invoke resumes the continuation exactly once, on whichever path it takes.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import de.midavia.beretta.shared.bluetooth.toHexString
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets
import kotlin.text.trimIndent
import timber.log.Timber

/**
 * Callback for the image location request
 *
 * @property continuation Resumable Coroutine context to return result to waiting suspend function
 * @property scope Scope of Thermal Device to mutate observables
 */
internal class RequestImageLocationCallback(
    private val continuation: Continuation<ThermalScope.ImageLocation>,
    private val scope: ThermalScope
) :
    (Request, Response, Result<DeviceResponse, FuelError>) -> Unit {
    /**
     * Fuel calls this with the request, the raw response and the deserialized result. Only the
     * result decides which branch runs; the response is used only for logging.
     */
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<DeviceResponse, FuelError>
    ) {
        when (result) {
            is Result.Success -> {
                val data = result.value
                Timber.d(
                    """"
                            Request Image Location,
                            Response: 
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${response.data.toString(Charsets.UTF_8)}
                        """.trimIndent()
                )
                // A parse failure is handed to the caller instead of being thrown here. The return
                // ends the success path, so the continuation is not resumed a second time and the
                // scope keeps its previous location.
                val location = try {
                    // Parse response into Image Location enum
                    ThermalScope.ImageLocation.fromString(data.value)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return
                }
                // Mutate observable
                scope.imageLocation = location
                // Return location to calling coroutine
                continuation.resume(location)
            }
            is Result.Failure -> {
                val error = result.error
                Timber.d(
                    """"
                            Request Image Location,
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
