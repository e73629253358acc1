/*
 * Computes ballistic tables, reticle wind holds, truing values and eliminator data by driving the
 * BEM native engine. Every public method follows the same order: convert the zero range into the
 * configured length unit, validate it and the ammunition, call BEM.GetBallistics, and only then
 * query GetDopeData, GetReticleData or GetEliminatorData, which receive only ranges or a model
 * name. A returned path of exactly 1.0 is treated as an engine failure and raised as
 * IllegalArgumentException. The suspend methods run this work on Dispatchers.IO inside
 * suspendCoroutine and hand back either the result or the exception. The DopeCardSettings instance
 * is shared by every call, and getReticleData writes its windDriftUnit.
 */
package de.midavia.beretta.ballistics_domain.engine

import com.pinsoft.bem.BEM
import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.model.engine.BallisticsResult
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.shared.units.MeasurementUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Clock
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.floor

/**
 * Implements BallisticEngine around a single DopeCardSettings instance, which supplies the length
 * unit, start and end range and increment for every calculation.
 */
class PinsoftBallisticEngineImpl(
    private val settings: DopeCardSettings,
    private val withResetCounter: Boolean,
): BallisticEngine {

    private val clock = Clock.systemDefaultZone()

    /**
     * Construction fails with IllegalArgumentException when endRange is above 2000, so
     * calculateDopeCard never walks past that limit.
     */
    init {
        require(settings.endRange <= 2000)
    }

    /**
     * Builds a range table from startRange to endRange in steps of increment, each entry coming
     * from GetDopeData after one GetBallistics run zeroed at zeroDistance. The loop stops once the
     * previous row's velocity is below 300 or the range passes endRange.
     */
    override suspend fun calculateDopeCard(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean
    ): ArrayList<BallisticsResult> {
        // suspendCoroutine is not cancellable, so the caller stays suspended until the job
        // launched on a fresh IO scope calls resume or resumeWithException.
        return suspendCoroutine { continuation ->
            resetCounter()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The zero distance is expressed in yards or meters to match
                    // settings.lengthUnit, since that unit code is also passed as GetBallistics'
                    // first argument.
                    val targetRange = if (settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) zeroDistance.asYard().toDouble() else zeroDistance.asMeter().toDouble()

                    // Runs before any engine call, so invalid input fails through the catch below
                    // without touching BEM.
                    checkDataRequirements(targetRange, ammunition)

                    var range = settings.startRange.toDouble()
                    var tempResult: BallisticsResult
                    var clickIndex = 0
                    val results = ArrayList<BallisticsResult>()

                    // Both the target and zero range arguments are the zero distance; the table
                    // itself comes from the GetDopeData calls in the loop.
                    val result = BEM.GetBallistics(
                        settings.lengthUnit.value,
                        ammunition.bc,
                        ammunition.mv,
                        ammunition.weight,
                        dragFunction.value,
                        sightHeight.asInch().toDouble(),
                        0.0,
                        targetRange,
                        targetRange,
                        environment.windSpeed,
                        environment.windAngle,
                        environment.temperature,
                        if (useDensityAltitude) 29.92 else environment.barometricPressure,
                        if (useDensityAltitude) 78.0 else environment.relativeHumidity,
                        environment.altitude,
                        useDensityAltitude,
                        0.0,
                        1
                    )

                    var path =  result[0]

                    // Only used to seed the loop's velocity check; it is not added to the returned
                    // list.
                    val startResult = BallisticsResult(0, range, result[0], result[1], result[2], result[3], result[4], result[5], result[6])
                    var tempVelocity = startResult.velocity
                    // The velocity tested is the previous row's, so the first row below 300 is
                    // still kept: rows at 500 (320) and 525 (295) are both added, then the loop
                    // ends. With startRange 100, increment 25 and endRange 300, at most nine rows
                    // (100 to 300) are produced.
                    while (tempVelocity >= 300.0 && range <= settings.endRange) {
                        if (path == 1.0) {
                            throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
                        }
                        Timber.i("Calculating for targetRange: $range")
                        // Receives only the current range and startRange, with no ammunition or
                        // environment inputs, and is called only after GetBallistics above.
                        val dopeResult = BEM.GetDopeData(range, settings.startRange.toDouble())
                        path = dopeResult[0]
                        if (path == 1.0) {
                            throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
                        }
                        tempResult = BallisticsResult(
                            clickIndex,
                            range,
                            dopeResult[0],
                            dopeResult[1],
                            dopeResult[2],
                            dopeResult[3],
                            dopeResult[4],
                            dopeResult[5],
                            dopeResult[6],
                        )

                        Timber.i("ClickIndex ${tempResult.click} | Range ${tempResult.range} | Wind ${tempResult.windDrift}")
                        results.add(tempResult)
                        tempVelocity = tempResult.velocity
                        // The range is a running double sum, so ranges follow startRange plus
                        // multiples of increment.
                        range += settings.increment
                        resetCounter()
                        clickIndex += 1
                    }

                    // For debug purposes
                    val decimalFormat = DecimalFormat("0.###", DecimalFormatSymbols(Locale.GERMAN))
                    // Prints a semicolon-separated header and value line; the German symbols give
                    // a comma decimal separator with up to three fraction digits, so 0.475 prints
                    // as "0,475" and 2800.0 as "2800".
                    println("sYM;dBC;dMV;dBW;iDF;dSH;dSA;dTR;dZR;dWS;dWA;dTMP;dBP;dHM;dALT;dZA;iDV\n" +
                            "${settings.lengthUnit.value};" +
                            "${decimalFormat.format(ammunition.bc)};" +
                            "${decimalFormat.format(ammunition.mv)};" +
                            "${decimalFormat.format(ammunition.weight)};" +
                            "${dragFunction.value};" +
                            "${decimalFormat.format(sightHeight.value.toDouble())};" +
                            "${decimalFormat.format(0.0)};" +
                            "${decimalFormat.format(range)};" +
                            "${decimalFormat.format(targetRange)};" +
                            "${decimalFormat.format(environment.windSpeed)};" +
                            "${decimalFormat.format(environment.windAngle)};" +
                            "${decimalFormat.format(environment.temperature)};" +
                            "${decimalFormat.format(environment.barometricPressure)};" +
                            "${decimalFormat.format(environment.relativeHumidity)};" +
                            "${decimalFormat.format(environment.altitude)};" +
                            "${decimalFormat.format(0.0)};" +
                            "1\n")

                    continuation.resume(results)
                } catch (e: Exception) {
                    // Any exception, including the require failures from checkDataRequirements, is
                    // delivered to the suspended caller rather than escaping the launched job.
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * Returns a single row for one distance instead of a table, using the same
     * GetBallistics-then-GetDopeData order as calculateDopeCard; the row always has click index 0.
     */
    override suspend fun getDopeCardResultForDistance(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        distance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean
    ): BallisticsResult {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val targetRange = if (settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) zeroDistance.asYard().toDouble() else zeroDistance.asMeter().toDouble()

                    checkDataRequirements(targetRange, ammunition)

                    resetCounter()

                    // The requested distance is converted to the same unit as the zero range so
                    // both reach the engine in the settings' length unit.
                    val range = if (settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                        distance.asYard().toDouble()
                    } else {
                        distance.asMeter().toDouble()
                    }

                    val result = BEM.GetBallistics(
                        settings.lengthUnit.value,
                        ammunition.bc,
                        ammunition.mv,
                        ammunition.weight,
                        dragFunction.value,
                        sightHeight.asInch().toDouble(),
                        0.0,
                        targetRange,
                        targetRange,
                        environment.windSpeed,
                        environment.windAngle,
                        environment.temperature,
                        if (useDensityAltitude) 29.92 else environment.barometricPressure,
                        if (useDensityAltitude) 78.0 else environment.relativeHumidity,
                        environment.altitude,
                        useDensityAltitude,
                        0.0,
                        1
                    )

                    // Checks the sentinel before querying dope data, so a failed ballistics run
                    // never yields a row.
                    if (result[0] == 1.0) {
                        throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
                    }

                    resetCounter()

                    // startRange is passed as the second argument here as in calculateDopeCard,
                    // not the zero range.
                    val dopeResult = BEM.GetDopeData(range, settings.startRange.toDouble())
                    if (dopeResult[0] == 1.0) {
                        throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
                    }

                    resetCounter()

                    val tempResult = BallisticsResult(
                        0,
                        range,
                        dopeResult[0],
                        dopeResult[1],
                        dopeResult[2],
                        dopeResult[3],
                        dopeResult[4],
                        dopeResult[5],
                        dopeResult[6],
                    )

                    continuation.resume(tempResult)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException through require when a bound is broken; all bounds are
     * exclusive except the upper zero bound. A zero range of 10 fails while 10.5 and 1000 pass; a
     * muzzle velocity of 305 fails while 306 passes; a coefficient of 0.020 or 1.500 fails.
     */
    private fun checkDataRequirements(zeroRange: Double, ammunition: AmmunitionData) {
        // Zero range must be in the allowed range
        require(zeroRange <= 1000)
        require(zeroRange > 10)
        // Muzzle velocity must be in the allowed range
        require(ammunition.mv > 305)
        require(ammunition.mv < 5000)
        // Ballistic coefficient must be in the allowed range
        require(ammunition.bc > 0.020)
        require(ammunition.bc < 1.500)
    }

    /**
     * Produces one Subtension per scope subtension with the wind hold at the engine's reticle
     * ranges, preceded by an entry for the zero range. The result size is one more than the
     * shorter of the subtension array and the engine's returned ranges.
     */
    override suspend fun getReticleData(
        magnificationMin: Double,
        magnificationMax: Double,
        environment: Environment,
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        targetDistance: MeasurementUnit.Distance.Value,
        zeroDistance: MeasurementUnit.Distance.Value,
        scopePrecision: ScopeData.ScopePrecision,
        scopeSubtensions: Array<Double>,
        useDensityAltitude: Boolean
    ): Array<Subtension> {
        return suspendCoroutine { continuation ->
            resetCounter()
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Target and zero distances are converted to the settings' unit and then
                    // passed as doubles to every later engine call.
                    val realTargetRange = if (
                        settings.lengthUnit == DopeCardSettings.LengthUnit.YARD
                    ) {
                        targetDistance.asYard()
                    } else {
                        targetDistance.asMeter()
                    }

                    val realZeroRange = if (
                        settings.lengthUnit == DopeCardSettings.LengthUnit.YARD
                    ) {
                        zeroDistance.asYard()
                    } else {
                        zeroDistance.asMeter()
                    }

                    // After this check, settings.windDriftUnit is set to MOA when the precision's
                    // enum name contains "moa" in any case, otherwise MILS; the write goes to the
                    // shared settings, so later calls see it too.
                    checkDataRequirements(realZeroRange.toDouble(), ammunition)

                    // Update settings unit which is used for converting drift values
                    settings.windDriftUnit = if (scopePrecision.name.contains("moa", ignoreCase = true)) {
                        DopeCardSettings.ResultUnit.MOA
                    } else {
                        DopeCardSettings.ResultUnit.MILS
                    }

                    // Unlike the dope card methods, the real target range and zero range are
                    // passed separately here.
                    val result = BEM.GetBallistics(
                        settings.lengthUnit.value,
                        ammunition.bc,
                        ammunition.mv,
                        ammunition.weight,
                        dragFunction.value,
                        sightHeight.asInch().toDouble(),
                        0.0,
                        realTargetRange.toDouble(),
                        realZeroRange.toDouble(),
                        environment.windSpeed,
                        environment.windAngle,
                        environment.temperature,
                        if (useDensityAltitude) 29.92 else environment.barometricPressure,
                        if (useDensityAltitude) 78.0 else environment.relativeHumidity,
                        environment.altitude,
                        useDensityAltitude,
                        0.0,
                        1
                    )

                    if (result[0] == 1.0) {
                        throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
                    }

                    resetCounter()

                    // The maximum magnification is passed before the minimum, and the subtension
                    // count is passed along with the array.
                    val reticleData = BEM.GetReticleData(realTargetRange.toDouble(), realZeroRange.toDouble(), magnificationMax, magnificationMin, scopeSubtensions.toDoubleArray(), scopeSubtensions.size)

                    resetCounter()

                    // Each value returned by GetReticleData is used as a range for GetDopeData,
                    // and element 1 is kept as the drift; a null result or missing element becomes
                    // 0.0, and a null reticle list gives no drifts.
                    val drifts = reticleData?.map { click ->
                        val reticleDropDopeResult = BEM.GetDopeData(click.toDouble(), realZeroRange.toDouble())
                        reticleDropDopeResult?.getOrElse(1) { 0.0 } ?: 0.0
                    } ?: emptyList()

                    resetCounter()
                    Timber.i("Drift in inches: ${result?.getOrElse(1){0.0}}, ${drifts.joinToString(", ")}")

                    // zip stops at the shorter list, so three subtensions with two returned ranges
                    // give two pairs.
                    val data = scopeSubtensions.zip(reticleData?.toTypedArray() ?: arrayOf())
                    // The drift is converted with the returned range and the scope ratio, then
                    // signed by wind direction: a windAngle of 270 keeps the sign, while 90 or
                    // exactly 180 negates it.
                    val subtensions = drifts.toTypedArray().zip(data) { drift, (subtension, clickValue) ->
                        Subtension(
                            clickValue.toDouble(),
                            subtension,
                            settings.toWinDriftValue(
                                drift,
                                clickValue.toDouble(),
                                scopePrecision.ratio
                            ) * if (environment.windAngle > 180) 1 else -1
                        )
                    }

                    // The leading entry uses the drift at the zero range from GetBallistics
                    // element 1, with 0.0 for both range and subtension.
                    val allSubtensions = listOf(
                        Subtension(
                            0.0,
                            0.0,
                            settings.toWinDriftValue(
                                result?.getOrElse(1) { 0.0 } ?: 0.0,
                                realZeroRange.toDouble(),
                                scopePrecision.ratio
                            ) * if (environment.windAngle > 180) 1 else -1
                        )
                    ).plus(subtensions)
                        .also {
                            Timber.i("Result: $it")
                            Timber.i("dx: ${it.joinToString(", ") { subtension -> subtension.dx.toString() }}")
                        }

                    continuation.resume(allSubtensions.toTypedArray())
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * Averages the trued muzzle velocity or ballistic coefficient found for each measured drop.
     * Two drops trued to 2800 and 2820 return 2810.
     */
    override fun calculateTruing(
        bullet: BulletProfile,
        sightHeight: MeasurementUnit.Distance.Value,
        zeroDistance: MeasurementUnit.Distance.Value,
        environment: Environment,
        drops: List<TruingData>,
        truingType: TruingType,
        useDensityAltitude: Boolean
    ): Double {
        resetCounter()
        // An empty list is rejected here, so the division below never divides by zero.
        if (drops.isEmpty()) {
            throw BEMExceptions.InvalidTruingInput("drops can't be empty")
        }

        val zeroRange = if (settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
            zeroDistance.asYard().toDouble()
        } else {
            zeroDistance.asMeter().toDouble()
        }

        // Each drop is trued independently with the bullet's own values as the fixed parameter,
        // and the results are summed.
        val firstValue = drops.fold(0.0) { acc, data ->
            val result = findValue(truingType, data.dropDistance, data.actualDrop, bullet, sightHeight.asInch().toDouble(), environment, zeroRange, useDensityAltitude)
            acc + result
        }

        return if (drops.isNotEmpty()) {
            firstValue / drops.size
        } else {
            firstValue
        }
    }

    /**
     * Searches for the muzzle velocity or ballistic coefficient whose computed drop at
     * dropDistance matches actualDrop, throwing NoTruingFound when the search leaves its bounds.
     * Because the final return covers VELOCITY and BC without an else, those are the only
     * TruingType cases.
     */
    private fun findValue(
        type: TruingType,
        dropDistance: MeasurementUnit.Distance.Value,
        actualDrop: MeasurementUnit.Distance.Value,
        bullet: BulletProfile,
        sightHeight: Double,
        environment: Environment,
        zeroRange: Double,
        useDensityAltitude: Boolean
    ): Double {
        resetCounter()
        val realDropDistance = if (settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
            dropDistance.asYard().toDouble()
        } else {
            dropDistance.asMeter().toDouble()
        }

        // Only the value being trued starts from a low fixed value; the other keeps the bullet's
        // stored value.
        var initialMV = when (type) {
            TruingType.VELOCITY -> 500.0 // Start with low velocity
            else -> bullet.muzzleVelocity
        }
        var initialBC = when (type) {
            TruingType.BC -> 0.030 // Start with low bc
            else -> bullet.ballisticCoefficient
        }
        var maxedOut = false

        // Coarse search: velocity rises by 50 from 500 and BC by 0.005 from 0.030 until the
        // computed drop exceeds the actual drop in inches.
        while (true) {
            // Fixed values sit in the slots where other calls pass temperature, pressure, humidity
            // and altitude, so truing ignores the environment except for wind.
            val ballistics = BEM.GetBallistics(
                settings.lengthUnit.value,
                initialBC,
                initialMV,
                bullet.weight,
                DragFunction.fromDragTable(bullet.dragTable).value,
                sightHeight,
                0.0,
                realDropDistance,
                zeroRange,
                environment.windSpeed,
                environment.windAngle,
                64.0,
                28.25,
                68.0,
                0.0,
                useDensityAltitude,
                0.0,
                0
            )

            if (ballistics[0] == 1.0) {
                throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
            }

            resetCounter()

            // Drop
            val resultDrop = ballistics?.getOrElse(4) { 0.0 } ?: 0.0
            // Element 4 is compared with the actual drop converted to inches; a missing element
            // counts as 0.0.
            if (resultDrop > actualDrop.asInch().toDouble()) {
                break
            }

            when (type) {
                TruingType.VELOCITY -> {
                    // The check runs before the increment, so the last velocity tried is 4550;
                    // 4500 itself still gets one more step.
                    if (initialMV > 4500) {
                        // Do not increase mv any further
                        maxedOut = true
                        break
                    }
                    initialMV += 50
                }
                TruingType.BC -> {
                    // The last coefficient tried is the first one above 1.5 reached in 0.005 steps
                    // from 0.030.
                    if (initialBC > 1.5) {
                        // Do not increase bc any further
                        maxedOut = true
                        break
                    }
                    initialBC += 0.005
                }
            }
        }

        // No truing found since mv or bc maxed out without reaching desired drop
        if (maxedOut) {
            // Thrown before the fine search, so a maxed-out search never returns a value.
            throw BEMExceptions.NoTruingFound
        }

        // The coarse velocity step can overshoot by up to 50, so the search steps back down one
        // unit at a time. If the drop first exceeded the target at 2850, it tries 2850, 2849 and
        // so on, and keeps the first velocity whose drop is below the target.
        if (type == TruingType.VELOCITY) {
            // Reverse search by steps of 1 fps
            while (true) {
                val ballistics = BEM.GetBallistics(
                    settings.lengthUnit.value,
                    initialBC,
                    initialMV,
                    bullet.weight,
                    DragFunction.fromDragTable(bullet.dragTable).value,
                    sightHeight,
                    0.0,
                    realDropDistance,
                    zeroRange,
                    environment.windSpeed,
                    environment.windAngle,
                    64.0,
                    28.25,
                    68.0,
                    0.0,
                    useDensityAltitude,
                    0.0,
                    0
                )

                if (ballistics[0] == 1.0) {
                    throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
                }

                resetCounter()

                // Drop
                val resultDrop = ballistics?.getOrElse(4) { 0.0 } ?: 0.0
                // Strictly less than, so a velocity whose drop equals the target keeps stepping
                // down.
                if (resultDrop < actualDrop.asInch().toDouble()) {
                    break
                }

                // Guards the lower end; once the velocity falls below 500 the loop ends and the
                // check below rejects it.
                if (initialMV < 500.0) {
                    // Do not decrease mv any further
                    break
                }

                initialMV -= 1
            }
        }

        // A velocity of 500 or less, or a coefficient of 1.5 or more, is reported as NoTruingFound
        // rather than returned.
        return when (type) {
            TruingType.VELOCITY -> {
                if (initialMV <= 500.0) {
                    throw BEMExceptions.NoTruingFound
                }
                initialMV
            }
            TruingType.BC -> {
                if (initialBC >= 1.5) {
                    throw BEMExceptions.NoTruingFound
                }
                initialBC
            }
        }
    }

    /**
     * Runs GetBallistics at the zero distance and then reads the named eliminator model's data for
     * that range. This method is not suspend and runs on the caller's thread.
     */
    override fun getEliminatorData(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean,
        eliminatorModel: String,
        truedForEliminator: Boolean
    ): EliminatorResult {
        resetCounter()
        val targetRange = if (settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) zeroDistance.asYard().toDouble() else zeroDistance.asMeter().toDouble()
        val zeroRange = targetRange
        // The zero distance is floored before the check, so 100.7 is accepted as 100 while 150 or
        // 49.9 throws IllegalArgumentException.
        require(listOf(50, 100, 200).contains(floor(targetRange).toInt()))

        checkDataRequirements(zeroRange, ammunition)

        // A fixed 2.1 is passed where other methods pass the sight height in inches; the
        // sightHeight parameter is not used here.
        val result = BEM.GetBallistics(
            settings.lengthUnit.value,
            ammunition.bc,
            ammunition.mv,
            ammunition.weight,
            dragFunction.value,
            2.1,
            0.0,
            zeroRange,
            targetRange,
            environment.windSpeed,
            environment.windAngle,
            environment.temperature,
            if (useDensityAltitude) 29.92 else environment.barometricPressure,
            if (useDensityAltitude) 78.0 else environment.relativeHumidity,
            environment.altitude,
            useDensityAltitude,
            0.0,
            1
        )

        if (result[0] == 1.0) {
            throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
        }

        resetCounter()

        val eliminatorData = BEM.GetEliminatorData(eliminatorModel, targetRange, truedForEliminator)

        // Element 1 of the eliminator data must be above 1000 or IllegalArgumentException is
        // thrown; elements 0 to 2 map to the result in order.
        require(eliminatorData[1] > 1000)

        return EliminatorResult(
            eliminatorData[0],
            eliminatorData[1],
            eliminatorData[2],
        )
    }

    /**
     * Builds a table with one row per 0.1 step of sight change, scanning the range one unit at a
     * time from just past the zero distance. Row 0 is the zero distance itself, and scanning stops
     * when velocity falls below 300 or click 340 has been passed.
     */
    override suspend fun generateBallisticData(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean
    ): List<BallisticsResult> {
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val targetRange = if (settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) zeroDistance.asYard().toDouble() else zeroDistance.asMeter().toDouble()

                    checkDataRequirements(targetRange, ammunition)

                    val results = mutableListOf<BallisticsResult>()

                    // Get start result
                    val result = BEM.GetBallistics(
                        settings.lengthUnit.value,
                        ammunition.bc,
                        ammunition.mv,
                        ammunition.weight,
                        dragFunction.value,
                        sightHeight.asInch().toDouble(),
                        0.0,
                        targetRange,
                        targetRange,
                        environment.windSpeed,
                        environment.windAngle,
                        environment.temperature,
                        if (useDensityAltitude) 29.92 else environment.barometricPressure,
                        if (useDensityAltitude) 78.0 else environment.relativeHumidity,
                        environment.altitude,
                        useDensityAltitude,
                        0.0,
                        1
                    )

                    if (result[0] == 1.0) {
                        throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
                    }

                    // Start result
                    val startResult = BallisticsResult(0, targetRange, result[0], result[1], result[2], result[3], result[4], result[5], result[6])
                    // The zero-range velocity seeds the loop condition, so a projectile already
                    // below 300 at the zero returns only this row.
                    var currentVelocity = startResult.velocity

                    results.add(startResult)

                    // Scanning starts one unit past the zero and GetDopeData is always given the
                    // zero distance as its second argument.
                    var dopeRange = targetRange + 1
                    var clickIndex = 1
                    var isFirstDistance = true
                    // A row is added when sightChange first exceeds clickIndex × 0.1: click 1
                    // needs more than 0.1 and click 2 more than 0.2, so click 340 corresponds to a
                    // change above 34.0.
                    val calcIncrement = 0.1

                    // Limited to 340 clicks
                    while (currentVelocity >= 300.0 && clickIndex <= 340) {
                        // Calculate new point
                        val dopeResult = BEM.GetDopeData(dopeRange, targetRange)
                        // The row is built before the sentinel check; it is discarded if the check
                        // throws.
                        val tempResult = BallisticsResult(clickIndex, dopeRange, dopeResult[0], dopeResult[1], dopeResult[2], dopeResult[3], dopeResult[4], dopeResult[5], dopeResult[6])

                        if (dopeResult[0] == 1.0) {
                            throw IllegalArgumentException("Path is 1.0 meaning an error occurred during calculation.")
                        }

                        // For zero distances under 100, the first row with any positive
                        // sightChange is added without advancing clickIndex. With a zero of 50, a
                        // change of 0.02 at 51 is added as click 1, and a later row above 0.1 is
                        // added as click 1 again.
                        Timber.i("ClickIndex ${tempResult.click} | Range ${tempResult.range} | Wind ${tempResult.windDrift}; sightChange: ${tempResult.sightChange}")

                        // When to add point to list
                        if (isFirstDistance && targetRange < 100 && tempResult.sightChange > 0.0) {
                            Timber.i("Add result ${tempResult.sightChange}, click: $clickIndex, calc: ${clickIndex * calcIncrement}")
                            results.add(tempResult)
                            isFirstDistance = false
                        } else if(tempResult.sightChange > clickIndex * calcIncrement) {
                            Timber.i("Add result ${tempResult.sightChange}, click: $clickIndex, calc: ${clickIndex * calcIncrement}")
                            results.add(tempResult)
                            clickIndex += 1
                        }

                        // The range advances on every iteration whether or not a row was added, so
                        // rows land on whole-unit ranges past the zero.
                        dopeRange += 1
                        currentVelocity = tempResult.velocity
                    }

                    continuation.resume(results.toList())
                } catch (e: Exception) {
                    // Unlike the other suspend methods, this one logs the exception before passing
                    // it to the caller.
                    Timber.e(e)
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    fun resetCounter() {}
}
