/*
 * Builds request URLs for the profile service's PHP scripts, each formed from a script path under
 * BALLISTIC_TOOL plus query parameters. Text values pass through enc before insertion, while
 * numbers and booleans are written with their Kotlin toString. BALLISTIC_TOOL and baseUrl are
 * getters, so the system property is read again every time a URL is built. Setting it before a
 * call therefore redirects that call.
 */
package de.midavia.beretta.ballistics_web

import java.net.URLEncoder

object Endpoints {

    // PARAMETERS
    const val QUERY_USERNAME = "username"
    const val QUERY_PASSWORD = "password"
    const val QUERY_PROFILENAME = "profilename"

    // ENDPOINTS
    const val BASE_URL = "https://www.profiles.example/apps/scopes"
    /**
     * Computed on each access rather than stored, so it follows later changes to the system
     * property.
     */
    val BALLISTIC_TOOL get() = "$baseUrl/Scripts/System/Profiles"

    /**
     * The service address, BASE_URL unless a run points it elsewhere (e.g. at a stand-in on this
     * machine) through the system property [BASE_URL_PROPERTY]. This is the only place that reads it.
     */
    val baseUrl: String get() = System.getProperty(BASE_URL_PROPERTY) ?: BASE_URL

    const val BASE_URL_PROPERTY = "profiles.base.url"

    /**
     * URLEncoder uses form encoding: spaces become "+" and reserved characters become %XX escapes.
     * A profile named "A&B" is sent as "A%26B" and cannot split into an extra query parameter.
     */
    private fun enc(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * For user "bob" and profile "Deer 308" this yields
     * ".../sql_fetch.php?username=bob&profilename=Deer+308".
     */
    fun getSqlFetch(username: String, profileName: String) =
        "${BALLISTIC_TOOL}/sql_fetch.php" +
            "?$QUERY_USERNAME=${enc(username)}" +
            "&$QUERY_PROFILENAME=${enc(profileName)}"

    fun getSqlRead(username: String) =
        "${BALLISTIC_TOOL}/sql_read.php" +
                "?$QUERY_USERNAME=${enc(username)}"

    fun getSqlVerify(username: String, password: String) =
        "${BALLISTIC_TOOL}/sql_verify.php" +
                "?$QUERY_USERNAME=${enc(username)}" +
                "&$QUERY_PASSWORD=${enc(password)}"

    fun getSqlCount(username: String) =
        "${BALLISTIC_TOOL}/sql_count.php" +
                "?$QUERY_USERNAME=${enc(username)}"

    fun getSqlDelete(username: String, profileName: String) =
        "${BALLISTIC_TOOL}/sql_count.php" +
                "?$QUERY_USERNAME=${enc(username)}" +
                "&$QUERY_PROFILENAME=${enc(profileName)}"

    /**
     * After username, each argument maps by position to fields F1 through F32 in declaration
     * order. Swapping two same-typed arguments at a call site compiles fine but changes which
     * field the server receives. Doubles use JVM toString, so 100 becomes "100.0" and 0.0001
     * becomes "1.0E-4". The Boolean becomes "true" or "false".
     */
    fun getSqlNew(
        username: String,
        profileName: String,
        yardsMeters: Double,
        sightHeight: Double,
        zeroRange: Int,
        scopeFamily: String,
        scopeModel: String,
        eliminatorModel: String,
        eliminatorZeroDistance: Int,
        cKScopeFamily: String,
        cKScopeModel: String,
        cKZero: Int,
        ammoInput: String,
        dragTable: String,
        muzzleVelocity: Double,
        ballisticCoefficient: Double,
        bulletWeight: Double,
        bulletStyle: String,
        ammoManufacturer: String,
        cartridge: String,
        temperature: Double,
        altitude: Double,
        pressure: Double,
        humidity: Double,
        windAngle: Double,
        windSpeed: Double,
        densityAltitude: Double,
        altitudeUnits: String,
        temperatureUnits: String,
        pressureUnits: String,
        windSpeedUnits: String,
        altitudeLocation: String,
        densityAltitudeActive: Boolean
    ) =
        "${BALLISTIC_TOOL}/sql_new.php" +
                "?$QUERY_USERNAME=${enc(username)}" +
                "&F1=${enc(profileName)}" +
                "&F2=$yardsMeters" +
                "&F3=$sightHeight" +
                "&F4=$zeroRange" +
                "&F5=${enc(scopeFamily)}" +
                "&F6=${enc(scopeModel)}" +
                "&F7=${enc(eliminatorModel)}" +
                "&F8=$eliminatorZeroDistance" +
                "&F9=${enc(cKScopeFamily)}" +
                "&F10=${enc(cKScopeModel)}" +
                "&F11=$cKZero" +
                "&F12=${enc(ammoInput)}" +
                "&F13=${enc(dragTable)}" +
                "&F14=$muzzleVelocity" +
                "&F15=$ballisticCoefficient" +
                "&F16=$bulletWeight" +
                "&F17=${enc(bulletStyle)}" +
                "&F18=${enc(ammoManufacturer)}" +
                "&F19=${enc(cartridge)}" +
                "&F20=$temperature" +
                "&F21=$altitude" +
                "&F22=$pressure" +
                "&F23=$humidity" +
                "&F24=$windAngle" +
                "&F25=$windSpeed" +
                "&F26=$densityAltitude" +
                "&F27=${enc(altitudeUnits)}" +
                "&F28=${enc(temperatureUnits)}" +
                "&F29=${enc(pressureUnits)}" +
                "&F30=${enc(windSpeedUnits)}" +
                "&F31=${enc(altitudeLocation)}" +
                "&F32=$densityAltitudeActive"


}
