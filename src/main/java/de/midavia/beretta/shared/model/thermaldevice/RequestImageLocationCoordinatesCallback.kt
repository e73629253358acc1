/*
 * Completes a suspended request for the coordinates of one image location. A successful
 * DeviceImageLocationXYResponse is turned into an android Point and written to the scope field
 * that matches the location given at construction (A, B or C), then returned to the waiting
 * coroutine. For any other location the point is only returned. A failed request resumes the
 * coroutine with the FuelError, and the scope keeps its old coordinates.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.graphics.Point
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
 * Callback for the image location coordinates request
 *
 * @property location ImageLocation to fetch
 * @property scope Scope of Thermal Device to mutate observables
 * @property continuation Resumable Coroutine context to return result to waiting suspend function
 */
internal class RequestImageLocationCoordinatesCallback(
    private val location: ThermalScope.ImageLocation,
    private val scope: ThermalScope,
    private val continuation: Continuation<Point>,
) : (Request, Response, Result<DeviceImageLocationXYResponse, FuelError>) -> Unit {

    /**
     * Resumes the continuation on both branches. The location that selects which scope field
     * changes comes from the constructor, not from the response.
     */
    override fun invoke(
        request: Request,
        response: Response,
        result: Result<DeviceImageLocationXYResponse, FuelError>,
    ) {
        when (result) {
            is Result.Success -> {
                val data = result.value

                Timber.d(
                    """"
                            Request Image Location Coordinates,
                            Response: 
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${response.data.toString(Charsets.UTF_8)}
                        """.trimIndent()
                )
                // The x and y values of the response become the point: for example, xvalue 120 and
                // yvalue 80 give Point(120, 80), which is both stored and returned.
                val coordinates = Point(data.xvalue, data.yvalue)

                // Mutate observable of coordinates by ImageLocation
                when (location) {
                    ThermalScope.ImageLocation.A -> scope.imageLocationCoordinatesA =
                        coordinates
                    ThermalScope.ImageLocation.B -> scope.imageLocationCoordinatesB =
                        coordinates
                    ThermalScope.ImageLocation.C -> scope.imageLocationCoordinatesC =
                        coordinates
                    else -> {
                        // No observable mutation is done, only return of coordinates to caller
                    }
                }
                // Return coordinates to calling coroutine
                continuation.resume(coordinates)
            }
            is Result.Failure -> {
                // The FuelError carries the response, so its status code and body are logged the
                // same way as on success.
                val error = result.error
                Timber.d(
                    """"
                            Request Image Location Coordinates,
                            Response:
                                Code: ${error.response.statusCode}
                                Data: ${error.response.data.toHexString()}
                                StringBody: ${error.response.data.toString(Charsets.UTF_8)} 
                        """.trimIndent()
                )
                // The failure branch writes no coordinate field on the scope.
                continuation.resumeWithException(error)
            }
        }
    }

}
