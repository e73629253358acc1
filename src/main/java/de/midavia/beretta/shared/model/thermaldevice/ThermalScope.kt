/*
 * Keeps a thermal scope's image-location, reticle and zeroing settings in step with the device
 * over HTTP, and caches the last known value of each in serializable properties. Every request
 * method sends a GET with a 3000 ms timeout and decodes the JSON body into a small response class.
 * Where one applies, it maps that value through an enum lookup or builds a Point, then stores the
 * result and resumes the suspended caller. Every set method PUTs a JSON body built from its
 * argument and stores that argument only after the call succeeds. Transport failures and unknown
 * values reach the caller as exceptions and leave the cached property as it was.
 */
package de.midavia.beretta.shared.model.thermaldevice

import android.graphics.Point
import android.os.Parcelable
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.serialization.responseObject
import com.github.kittinunf.result.Result
import de.midavia.beretta.shared.bluetooth.toHexString
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Paths are relative; each is passed through url, inherited from ThermalDevice, before a request
 * is sent. A setting's GET and PUT share one path, so a path change affects reading and writing
 * together.
 */
private const val requestImageLocationPath = "/api/v1/peripheral/imagelocation"
/**
 * The A, B and C paths are selected by ImageLocation in the coordinate methods; the plain
 * imagelocation path above only carries which location is active.
 */
private const val requestImageLocationAPath = "/api/v1/peripheral/imagelocationa"
private const val requestImageLocationBPath = "/api/v1/peripheral/imagelocationb"
private const val requestImageLocationCPath = "/api/v1/peripheral/imagelocationc"
/**
 * Reticle and zeroing settings live under the functionality prefix, while image location lives
 * under peripheral.
 */
private const val reticleTypePath = "/api/v1/functionality/reticletype"
private const val reticleColorPath = "/api/v1/functionality/reticlecolor"
private const val reticleBrightnessPath = "/api/v1/functionality/reticlebrightness"
private const val zeroingTypePath = "/api/v1/functionality/zeroing"
private const val zeroingLocationPath = "/api/v1/functionality/zeroinglocation"

/**
 * Base for scope models. Its properties are caches filled only by the methods below, so a null
 * means no request or set has succeeded yet on this instance, not that the device has no value.
 */
@Serializable
abstract class ThermalScope : ThermalDevice() {
    var imageLocation: ImageLocation? = null
    var reticleType: ReticleType? = null
    /**
     * No range is enforced here or in setReticleBrightness; whatever Int the device returns or the
     * caller passes is stored as is.
     */
    var reticleBrightness: Int? = null
    var reticleColor: ReticleColor? = null
    var zeroingType: ZeroingType? = null

    /**
     * android.graphics.Point has no serializer of its own, so each Point property names
     * PointSerializer explicitly; dropping the annotation would break serialization of the class.
     */
    @Serializable(with = PointSerializer::class)
    var imageLocationCoordinatesA: Point? = null

    @Serializable(with = PointSerializer::class)
    var imageLocationCoordinatesB: Point? = null

    @Serializable(with = PointSerializer::class)
    var imageLocationCoordinatesC: Point? = null

    /**
     * None of the methods in this class reads or writes these comments; they default to empty
     * strings and only travel with the serialized model.
     */
    var imageLocationCommentA: String = ""
    var imageLocationCommentB: String = ""
    var imageLocationCommentC: String = ""

    /**
     * Filled by requestZeroingLocationCoordinates or setZeroingLocationCoordinates, both of which
     * use the same XY body shape as the image-location coordinates.
     */
    @Serializable(with = PointSerializer::class)
    var zeroingLocationCoordinates: Point? = null

    /**
     * Each value string equals the constant's name, and it is exactly what the device sends and
     * receives for the active image location.
     */
    @Parcelize
    enum class ImageLocation(val value: String) : Parcelable {
        A("A"),
        B("B"),
        C("C");

        companion object {
            /**
             * Exact, case-sensitive match: "B" gives B, while "b" or "D" logs a warning and
             * throws.
             */
            fun fromString(str: String): ImageLocation {
                return when (str) {
                    "A" -> A
                    "B" -> B
                    "C" -> C

                    else -> {
                        Timber.w("Unknown Argument imageLocation: $str")
                        // The exception carries no message, so the warning just above is the only
                        // record of the rejected input; callers in this class catch it and pass it
                        // to the waiting coroutine.
                        throw IllegalArgumentException()
                    }
                }
            }
        }
    }

    /**
     * Wire values run from 1 to 9 in declaration order, so a value equals the constant's ordinal
     * plus one.
     */
    @Parcelize
    enum class ReticleType(val value: Int) : Parcelable {
        FIRST(1),
        SECOND(2),
        THIRD(3),
        FOURTH(4),
        FIFTH(5),
        SIXTH(6),
        SEVENTH(7),
        EIGHTH(8),
        NINETH(9);

        companion object {
            /**
             * Maps the device's integer back to a constant, for example 4 gives FOURTH; 0, 10 or
             * any negative number logs a warning and throws IllegalArgumentException.
             */
            fun fromInt(i: Int): ReticleType {
                return when (i) {
                    1 -> FIRST
                    2 -> SECOND
                    3 -> THIRD
                    4 -> FOURTH
                    5 -> FIFTH
                    6 -> SIXTH
                    7 -> SEVENTH
                    8 -> EIGHTH
                    9 -> NINETH

                    else -> {
                        Timber.w("Unknown Argument reticleType: $i")
                        throw IllegalArgumentException()
                    }
                }
            }
        }
    }

    /**
     * Unlike the other three enums this one is not Parcelable, so it cannot be put into a Bundle
     * or Intent as a parcel the way they can.
     */
    enum class ReticleColor(val value: String) {
        BLACK("black"),
        WHITE("white"),
        RED("red"),
        GREEN("green"),
        BLUE("blue");

        companion object {
            /**
             * Matching is case-sensitive on the lowercase wire names: "red" gives RED, but "Red"
             * or "RED" throws.
             */
            fun fromString(str: String): ReticleColor {
                return when (str) {
                    "black" -> BLACK
                    "white" -> WHITE
                    "red" -> RED
                    "green" -> GREEN
                    "blue" -> BLUE

                    else -> {
                        Timber.w("Unknown Argument reticleColor: $str")
                        throw IllegalArgumentException()
                    }
                }
            }
        }
    }

    /**
     * Five zeroing modes, each sent and received as its single-letter name.
     */
    @Parcelize
    enum class ZeroingType(val value: String) : Parcelable {
        A("A"),
        B("B"),
        C("C"),
        D("D"),
        E("E");

        companion object {
            fun fromString(str: String): ZeroingType {
                return when (str) {
                    "A" -> A
                    "B" -> B
                    "C" -> C
                    "D" -> D
                    "E" -> E

                    else -> {
                        Timber.w("Unknown Argument zeroingType: $str")
                        throw IllegalArgumentException()
                    }
                }
            }
        }
    }

    /**
     * The property names double as JSON keys, so a device body of {"reticletype":3} decodes to 3.
     * The same class also builds the PUT body, which is why it is named a response even when sent.
     */
    @Serializable
    internal data class ReticleTypeResponse(val reticletype: Int)

    @Serializable
    internal data class ReticleColorResponse(val reticlecolor: String)

    /**
     * Carries the raw brightness Int under the key reticlebrightness, in both directions.
     */
    @Serializable
    internal data class ReticleBrigthnessResponse(val reticlebrightness: Int)

    /**
     * The key is zeroing, not zeroingtype, matching the path name.
     */
    @Serializable
    internal data class ZeroingTypeResponse(val zeroing: String)

    /* Image Location */
    suspend fun requestImageLocation(): ImageLocation = suspendCoroutine { continuation ->

        Timber.d(""""
            Request Image Location,
            GET on URL: ${url(requestImageLocationPath)}
        """.trimIndent())

        /**
         * The enclosing suspendCoroutine parks the caller until this callback resumes it once,
         * either with a value or an exception. suspendCoroutine is not cancellable, so cancelling
         * the caller's scope does not stop the wait; the caller resumes only when Fuel calls back,
         * within the 3000 ms timeout or later.
         */
        Fuel.get(url(requestImageLocationPath))
                .timeout(3000)
                .responseObject<DeviceResponse> { _, response, result ->
                    when (result) {
                        is Result.Success -> {
                            // DeviceResponse is decoded from the body, and its value field holds
                            // the location letter.
                            val data = result.value

                            Timber.d(""""
                                Image Location,
                                Response:
                                    Code: ${response.statusCode}
                                    Data: ${response.data.toHexString()}
                                    StringBody: ${String(response.data)} 
                            """.trimIndent())

                            try {
                                // fromString throws for anything other than A, B or C; the cache
                                // is assigned only after the lookup succeeds, so an unknown letter
                                // leaves imageLocation unchanged.
                                val imageLocation = ImageLocation.fromString(data.value)
                                this.imageLocation = imageLocation
                                continuation.resume(imageLocation)
                            } catch (e: Exception) {
                                // Turns the lookup failure into an exception thrown from the
                                // suspended call, rather than letting it escape inside Fuel's
                                // callback where the caller would never resume.
                                continuation.resumeWithException(e)
                            }
                        }
                        is Result.Failure -> {
                            Timber.d(""""
                                Image Location,
                                Response:
                                    Code: ${response.statusCode}
                                    Data: ${response.data.toHexString()}
                                    StringBody: ${String(response.data)} 
                            """.trimIndent())
                            // Status codes that Fuel rejects, timeouts and body decoding errors
                            // all land here as a FuelError thrown to the caller.
                            continuation.resumeWithException(result.error)
                        }
                    }
                }
    }

    /**
     * Sends the location letter wrapped in DeviceResponse, the same shape the GET returns, and on
     * success returns the argument rather than anything read back from the device.
     */
    suspend fun setImageLocation(location: ImageLocation): ImageLocation = suspendCoroutine { continuation ->
        val body = Json.encodeToString(DeviceResponse.serializer(), DeviceResponse(location.value))

        Timber.d(""""
            SET Image Location,
            PUT on URL: ${url(requestImageLocationPath)}
            BODY: $body
        """.trimIndent())

        // The Content-Type header is set explicitly, so the device receives the body as JSON.
        Fuel.put(url(requestImageLocationPath))
            .timeout(3000)
            .header("Content-Type", "application/json")
            .body(body)
            .response { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            SET Image Location,
                            Response:
                                Code: 200
                                Data: ${data.toHexString()}
                                StringBody: ${String(data)} 
                        """.trimIndent())

                        // The cache follows the requested value, not the response body, which is
                        // only logged; if the device accepted the PUT but applied something else,
                        // imageLocation would not show it until the next requestImageLocation.
                        this.imageLocation = location

                        continuation.resume(location)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            SET Image Location,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())

                        // On failure the cached imageLocation keeps its previous value.
                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /**
     * Reads the stored coordinates for one of the three locations. The location picks both the
     * endpoint and the cache field, so B reads the imagelocationb path and writes
     * imageLocationCoordinatesB.
     */
    suspend fun requestImageLocationCoordinates(location: ImageLocation): Point = suspendCoroutine { continuation ->
        val requestUrl = when (location) {
            // The when is exhaustive over the enum with no else, so adding a constant to
            // ImageLocation will not compile until a path is chosen here and in the other
            // coordinate methods.
            ImageLocation.A -> url(requestImageLocationAPath)
            ImageLocation.B -> url(requestImageLocationBPath)
            ImageLocation.C -> url(requestImageLocationCPath)
        }
        Timber.d(""""
            Request Image Location Coordinates,
            GET on URL: $requestUrl
        """.trimIndent())

        Fuel.get(requestUrl)
            .timeout(3000)
            .responseObject<DeviceImageLocationXYResponse> { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            Request Image Location Coordinates,
                            Response: 
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${String(response.data)}
                        """.trimIndent())

                        // Builds the Point from the decoded xvalue and yvalue; a body with xvalue
                        // 120 and yvalue 45 yields Point(120, 45).
                        val point = Point(data.xvalue, data.yvalue)
                        // Only the field matching the requested location is overwritten; the other
                        // two coordinate caches are untouched.
                        when (location) {
                            ImageLocation.A -> imageLocationCoordinatesA = point
                            ImageLocation.B -> imageLocationCoordinatesB = point
                            ImageLocation.C -> imageLocationCoordinatesC = point
                        }
                        // Resumes with the same Point instance that was stored in the cache.
                        continuation.resume(point)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            Request Image Location Coordinates,
                            Response:
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${String(response.data)} 
                        """.trimIndent())
                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /**
     * Writes coordinates for one location. The result is true on success; a failure is thrown, so
     * the method never returns false.
     */
    suspend fun setImageLocationCoordinates(location: ImageLocation, coordinates: Point): Boolean = suspendCoroutine { continuation ->
        val requestUrl = when (location) {
            ImageLocation.A -> url(requestImageLocationAPath)
            ImageLocation.B -> url(requestImageLocationBPath)
            ImageLocation.C -> url(requestImageLocationCPath)
        }
        // The body reuses the XY class that the GET decodes, built from the Point's x and y, so
        // what is written has the same shape as what requestImageLocationCoordinates reads back.
        val body = Json.encodeToString(DeviceImageLocationXYResponse.serializer(), DeviceImageLocationXYResponse(coordinates.x, coordinates.y))

        Timber.d(""""
            SET Image Location Coords,
            PUT on URL: ${url(requestImageLocationPath)}
            BODY: $body
        """.trimIndent())

        Fuel.put(requestUrl)
            .timeout(3000)
            .header("Content-Type", "application/json")
            .body(body)
            .response { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            Set Image Location Coordinates,
                            Response:
                                Code: 200
                                Data: ${data.toHexString()}
                                StringBody: ${String(data)} 
                        """.trimIndent())
                        // Caches the Point the caller passed, so later changes the caller makes to
                        // that mutable Point object also show up in the cached field.
                        when (location) {
                            ImageLocation.A -> imageLocationCoordinatesA = coordinates
                            ImageLocation.B -> imageLocationCoordinatesB = coordinates
                            ImageLocation.C -> imageLocationCoordinatesC = coordinates
                        }
                        // Returning true here is the only success signal; callers that ignore
                        // exceptions cannot tell a failed write apart.
                        continuation.resume(true)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            Set Image Location Coordinates,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())

                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /* Reticle Type */
    suspend fun requestReticleType(): ReticleType = suspendCoroutine { continuation ->
        val requestUrl = url(reticleTypePath)
        // Same suspend-and-callback pattern as requestImageLocation, decoding the body into
        // ReticleTypeResponse.
        Timber.d(""""
            Request Reticle Type,
            GET on URL: $requestUrl
        """.trimIndent())

        Fuel.get(requestUrl)
            .timeout(3000)
            .responseObject<ReticleTypeResponse> { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            Request Reticle Type,
                            Response: 
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${String(response.data)}
                        """.trimIndent())

                        // fromInt throws for values outside 1 to 9; the catch forwards that to the
                        // caller, and reticleType stays as it was.
                        try {
                            val reticleType = ReticleType.fromInt(data.reticletype)
                            this.reticleType = reticleType
                            continuation.resume(reticleType)
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                        }
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            Request Reticle Type,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())
                        // In this and the later failure branches the log reads status and body
                        // from the error's response, not from the callback's response argument.
                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /**
     * Sends the type's integer value, for example SEVENTH goes out as {"reticletype":7}, and
     * returns the argument on success.
     */
    suspend fun setReticleType(reticleType: ReticleType): ReticleType = suspendCoroutine { continuation ->
        val requestUrl = url(reticleTypePath)
        val body = Json.encodeToString(ReticleTypeResponse.serializer(), ReticleTypeResponse(reticleType.value))

        Timber.d(""""
            SET Reticle Type,
            PUT on URL: ${url(requestImageLocationPath)}
            BODY: $body
        """.trimIndent())

        Fuel.put(requestUrl)
            .timeout(3000)
            .header("Content-Type", "application/json")
            .body(body)
            .response { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            SET Reticle Type,
                            Response:
                                Code: 200
                                Data: ${data.toHexString()}
                                StringBody: ${String(data)} 
                        """.trimIndent())
                        // Set from the argument only after the device accepts the PUT, so the
                        // cache never holds a value that a failed request tried to write.
                        this.reticleType = reticleType
                        continuation.resume(reticleType)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            SET Reticle Type,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())

                        continuation.resumeWithException(result.error)
                    }
                }
            }

    }

    /* Reticle Color */
    suspend fun requestReticleColor(): ReticleColor = suspendCoroutine { continuation ->
        val requestUrl = url(reticleColorPath)
        // Reads the reticle color as a lowercase string and maps it through
        // ReticleColor.fromString.
        Timber.d(""""
            Request Reticle Color,
            GET on URL: $requestUrl
        """.trimIndent())

        Fuel.get(requestUrl)
            .timeout(3000)
            .responseObject<ReticleColorResponse> { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            Request Reticle Type,
                            Response: 
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${String(response.data)}
                        """.trimIndent())

                        // An unrecognised color name becomes an exception for the caller, and
                        // reticleColor keeps its old value.
                        try {
                            val reticleColor = ReticleColor.fromString(data.reticlecolor)
                            this.reticleColor = reticleColor
                            continuation.resume(reticleColor)
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                        }

                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            Request Reticle Type,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())
                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /**
     * Sends the lowercase wire name, for example BLUE goes out as {"reticlecolor":"blue"}.
     */
    suspend fun setReticleColor(reticleColor: ReticleColor): ReticleColor = suspendCoroutine { continuation ->
        val requestUrl = url(reticleColorPath)
        val body = Json.encodeToString(ReticleColorResponse.serializer(), ReticleColorResponse(reticleColor.value))

        Timber.d(""""
            SET Reticle Color,
            PUT on URL: ${url(requestImageLocationPath)}
            BODY: $body
        """.trimIndent())

        Fuel.put(requestUrl)
            .timeout(3000)
            .header("Content-Type", "application/json")
            .body(body)
            .response { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            SET Reticle Color,
                            Response:
                                Code: 200
                                Data: ${data.toHexString()}
                                StringBody: ${String(data)} 
                        """.trimIndent())
                        // Cached from the argument once the PUT succeeds; the response body is
                        // only logged.
                        this.reticleColor = reticleColor
                        continuation.resume(reticleColor)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            SET Reticle Color,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())

                        continuation.resumeWithException(result.error)
                    }
                }
            }

    }

    /* Reticle brightness */
    suspend fun requestReticleBrightness(): Int = suspendCoroutine { continuation ->
        val requestUrl = url(reticleBrightnessPath)
        // Brightness is returned as a plain Int with no enum lookup, so any number the device
        // sends is accepted and cached.
        Timber.d(""""
            Request Reticle Brightness,
            GET on URL: $requestUrl
        """.trimIndent())

        Fuel.get(requestUrl)
            .timeout(3000)
            .responseObject<ReticleBrigthnessResponse> { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            Request Reticle Brightness,
                            Response: 
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${String(response.data)}
                        """.trimIndent())

                        // No try block is needed here because nothing between decoding and
                        // resuming can throw on a valid Int.
                        val reticleBrightness = data.reticlebrightness
                        this.reticleBrightness = reticleBrightness
                        continuation.resume(reticleBrightness)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            Request Reticle Brightness,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())
                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /**
     * Sends the given brightness unchanged, with no clamping, so an out-of-range value is left for
     * the device to reject, which then surfaces as a thrown failure.
     */
    suspend fun setReticleBrightness(reticleBrightness: Int): Int = suspendCoroutine { continuation ->
        val requestUrl = url(reticleBrightnessPath)
        // The log prints this data class through its generated toString, while the actual request
        // body is the JSON encoding built a few lines below.
        val response = ReticleBrigthnessResponse(reticleBrightness)
        Timber.d(""""
            SET Zeroing Location Coords,
            PUT on URL: $requestUrl
            Body: $response
        """.trimIndent())

        val body = Json.encodeToString(ReticleBrigthnessResponse.serializer(), response)

        Fuel.put(requestUrl)
            .timeout(3000)
            .header("Content-Type", "application/json")
            .body(body)
            .response { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value
                        Timber.d(""""
                            SET Zeroing Location Coords,
                            Response:
                                Code: 200
                                Data: ${data.toHexString()}
                                StringBody: ${String(data)} 
                        """.trimIndent())
                        // Stores the value the caller asked for, so a device that clamps it would
                        // leave the cache different from the device until requestReticleBrightness
                        // runs.
                        this.reticleBrightness = reticleBrightness
                        continuation.resume(reticleBrightness)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            SET Zeroing Location Coords,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())

                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /* Zeroing Type */
    suspend fun requestZeroingType(): ZeroingType = suspendCoroutine { continuation ->
        val requestUrl = url(zeroingTypePath)
        // Reads the zeroing mode as a letter under the JSON key zeroing and maps it through
        // ZeroingType.fromString.
        Timber.d(""""
            Request Reticle Zeroing Type,
            GET on URL: $requestUrl
        """.trimIndent())

        Fuel.get(requestUrl)
            .timeout(3000)
            .responseObject<ZeroingTypeResponse> { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            Request Reticle Zeroing Type,
                            Response: 
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${String(response.data)}
                        """.trimIndent())

                        // A letter outside A to E throws inside this block and reaches the caller
                        // as an exception; zeroingType is left untouched.
                        try {
                            val zeroingType = ZeroingType.fromString(data.zeroing)
                            this.zeroingType = zeroingType
                            continuation.resume(zeroingType)
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                        }
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            Request Reticle Zeroing Type,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())
                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /**
     * Builds the body from the type's letter, for example D goes out as {"zeroing":"D"}, and
     * returns the argument on success.
     */
    suspend fun setZeroingType(zeroingType: ZeroingType): ZeroingType = suspendCoroutine { continuation ->
        val requestUrl = url(zeroingTypePath)
        val response = ZeroingTypeResponse(zeroingType.value)
        Timber.d(""""
            SET Zeroing Type,
            PUT on URL: $requestUrl
            Body: $response
        """.trimIndent())

        val body = Json.encodeToString(ZeroingTypeResponse.serializer(), response)

        Fuel.put(requestUrl)
            .timeout(3000)
            .header("Content-Type", "application/json")
            .body(body)
            .response { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            SET Zeroing Type,
                            Response:
                                Code: 200
                                Data: ${data.toHexString()}
                                StringBody: ${String(data)} 
                        """.trimIndent())
                        // The cache changes only on success; on failure the previous zeroingType
                        // stays.
                        this.zeroingType = zeroingType
                        continuation.resume(zeroingType)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            SET Zeroing Type,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())

                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /* Zeroing Location */
    suspend fun requestZeroingLocationCoordinates(): Point = suspendCoroutine { continuation ->
        val requestUrl = url(zeroingLocationPath)
        // Reads the zeroing point using the same XY response class as the image-location
        // coordinates.
        Timber.d(""""
            Request Reticle Zeroing Location,
            GET on URL: $requestUrl
        """.trimIndent())

        Fuel.get(requestUrl)
            .timeout(3000)
            .responseObject<DeviceImageLocationXYResponse> { _, response, result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value

                        Timber.d(""""
                            Request Reticle Zeroing Location,
                            Response: 
                                Code: ${response.statusCode}
                                Data: ${response.data.toHexString()}
                                StringBody: ${String(response.data)}
                        """.trimIndent())

                        // A body with xvalue 12 and yvalue -3 becomes Point(12, -3); no range
                        // check is applied to either axis.
                        val point = Point(data.xvalue, data.yvalue)
                        this.zeroingLocationCoordinates = point
                        continuation.resume(point)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            Request Reticle Zeroing Location,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())
                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }

    /**
     * Writes the zeroing point and, on success, returns the same Point that was passed in.
     */
    suspend fun setZeroingLocationCoordinates(zeroingLocation: Point): Point = suspendCoroutine { continuation ->
        val requestUrl = url(zeroingLocationPath)
        Timber.d(""""
            SET Zeroing Location Coords,
            PUT on URL: $requestUrl
        """.trimIndent())

        // The XY class encodes the Point's x and y into the same JSON shape the GET returns.
        val response = DeviceImageLocationXYResponse(zeroingLocation.x, zeroingLocation.y)
        val body = Json.encodeToString(DeviceImageLocationXYResponse.serializer(), response)

        Fuel.put(requestUrl)
            .timeout(3000)
            .header("Content-Type", "application/json")
            .body(body)
            .response { result ->
                when (result) {
                    is Result.Success -> {
                        val data = result.value
                        Timber.d(""""
                            SET Zeroing Location Coords,
                            Response:
                                Code: 200
                                Data: ${data.toHexString()}
                                StringBody: ${String(data)} 
                        """.trimIndent())
                        // Stores the caller's own Point object, so any later change the caller
                        // makes to it also appears in zeroingLocationCoordinates.
                        this.zeroingLocationCoordinates = zeroingLocation
                        continuation.resume(zeroingLocation)
                    }
                    is Result.Failure -> {
                        Timber.d(""""
                            SET Zeroing Location Coords,
                            Response:
                                Code: ${result.error.response.statusCode}
                                Data: ${result.error.response.data.toHexString()}
                                StringBody: ${String(result.error.response.data)} 
                        """.trimIndent())

                        // As in every set method, a failed PUT leaves the cached property
                        // unchanged and throws the FuelError from the suspended call.
                        continuation.resumeWithException(result.error)
                    }
                }
            }
    }
}
