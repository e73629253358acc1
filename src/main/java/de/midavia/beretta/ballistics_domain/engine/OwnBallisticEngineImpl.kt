/*
 * Adapts the BallisticEngine interface onto a BEM solver, converting distances into the yard or
 * meter unit chosen by the DopeCardSettings and sight height into inches. Each calculation first
 * calls GetBallistics with ammunition, drag function and environment, and only then calls
 * GetDopeData, GetReticleData or GetEliminatorData on the same solver, so that order must be kept.
 * The suspend methods do their work in a new IO-dispatcher coroutine and resume the caller with
 * the built result. Truing searches for a muzzle velocity or ballistic coefficient whose computed
 * value crosses a measured drop. getReticleData writes windDriftUnit into the shared settings,
 * which affects later conversions.
 */
package de.midavia.beretta.ballistics_domain.engine

import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.bem.BEM
import de.midavia.beretta.ballistics_domain.model.engine.BallisticsResult
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.shared.units.MeasurementUnit

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Clock
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The injected settings object is shared and also changed here, so every method's unit choice
 * depends on what the last getReticleData call wrote into windDriftUnit.
 */
class OwnBallisticEngineImpl(
    private val engine: BEM,
    private val settings: DopeCardSettings
) : BallisticEngine {
    private val clock = Clock.systemDefaultZone()

    override suspend fun calculateDopeCard(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean
    ): ArrayList<BallisticsResult> = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            val result: ArrayList<BallisticsResult>
            // Ranges passed to the solver must be in the same unit as settings.lengthUnit.value:
            // yards when that is YARD, otherwise meters.
            val dZeroDistance =
                if(settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                    zeroDistance.asYard().toDouble()
                } else {
                    zeroDistance.asMeter().toDouble()
                }

            var targetRange = settings.startRange.toDouble()

            // This setup call goes to the static BEM API rather than the injected engine, and
            // GetDopeData below also uses the static API, so both stay on the same solver. The
            // zero distance is passed twice, in the same argument slots that getReticleData fills
            // with the target and zero distances.
            val resultHitpoint = com.pinsoft.bem.BEM.GetBallistics(
                settings.lengthUnit.value,
                ammunition.bc,
                ammunition.mv,
                ammunition.weight,
                dragFunction.value,
                sightHeight.asInch().toDouble(),
                0.0,
                dZeroDistance,
                dZeroDistance,
                environment.windSpeed,
                environment.windAngle,
                environment.temperature,
                environment.barometricPressure,
                environment.relativeHumidity,
                environment.altitude,
                useDensityAltitude,
                0.0,
                1
            )

            // rangeData is never added to the result; it only supplies the velocity for the loop's
            // first check.
            val rangeData = BallisticsResult(
                0,
                targetRange,
                resultHitpoint[0],
                resultHitpoint[1],
                resultHitpoint[2],
                resultHitpoint[3],
                resultHitpoint[4],
                resultHitpoint[5],
                resultHitpoint[6]
            )

            var index = 0
            result = ArrayList()

            // The velocity test reads the most recently added row, so the row whose velocity first
            // drops below 300 is still included before the loop stops. Example: startRange 100,
            // increment 100, endRange 1000 and enough velocity gives ten rows at 100, 200 … 1000.
            while ((result.lastOrNull() ?: rangeData).velocity >= 300
                && targetRange <= settings.endRange
            ) {
                Timber.i("Calculating for targetRange: $targetRange")
                // GetDopeData receives the start range as its second argument, not the zero
                // distance.
                val resultRangeSight =
                    com.pinsoft.bem.BEM.GetDopeData(targetRange, settings.startRange.toDouble())

                result.add(
                    BallisticsResult(
                        index,
                        targetRange,
                        resultRangeSight[0],
                        resultRangeSight[1],
                        resultRangeSight[2],
                        resultRangeSight[3],
                        resultRangeSight[4],
                        resultRangeSight[5],
                        resultRangeSight[6],
                    )
                )
                // Ranges are accumulated as doubles, so a fractional increment can drift slightly
                // from exact multiples over many rows.
                targetRange += settings.increment
                index++
            }

            // The "0.##" pattern with German symbols prints at most two fraction digits with a
            // comma and no grouping: 1234.567 becomes "1234,57".
            val df = DecimalFormat("0.##", DecimalFormatSymbols(Locale.GERMAN))

            // targetRange here holds the value after the loop, one increment beyond the last row's
            // range. The literals 0.0 and 1 mirror the fixed arguments of the setup call.
            println(
                "sYM;dBC;dMV;dBW;iDF;dSH;dSA;dTR;dZR;dWS;dWA;dTMP;dBP;dHM;dALT;dZA;iDV\n" +
                        settings.lengthUnit.value + ";" + df.format(ammunition.bc) + ";" + df.format(ammunition.mv )+ ";" + df.format(ammunition.weight)+ ";" + dragFunction.value +
                        ";" + df.format(sightHeight.value.toDouble()) + ";" + df.format(
                    0.0
                ) + ";" + df.format(targetRange) +
                        ";" + df.format(dZeroDistance) + ";" + df.format(environment.windSpeed) + ";" + df.format(
                    environment.windAngle
                ) +
                        ";" + df.format(environment.temperature) + ";" + df.format(environment.barometricPressure) + ";" + df.format(
                    environment.relativeHumidity
                ) +
                        ";" + df.format(environment.altitude) + ";" + df.format(0.0) + ";" + 1 + "\n"
            )
            println("range;drop;windDrift;velocity;time;path;energy;sightchange\n"+
                result.map {
                    df.format(it.range) + ";" + df.format(it.drop) + ";" + df.format(it.windDrift) + ";" + df.format(it.velocity) + ";" + df.format(it.time) +
               ";" + df.format(it.path) + ";" + df.format(it.energy) + ";" + df.format(it.sightChange)
                }.joinToString("\n"))
            // The returned list holds only the rows built in the loop, with indices 0, 1, 2 and so
            // on.
            continuation.resume(result)
        }
    }

    override suspend fun getDopeCardResultForDistance(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        distance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean
        ): BallisticsResult = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            // Both the zero distance and the requested distance are converted into the configured
            // length unit before reaching the solver.
            val dZeroDistance =
                if(settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                    zeroDistance.asYard().toDouble()
                } else {
                    zeroDistance.asMeter().toDouble()
                }

            val rangeForCalculation =  if(settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                distance.asYard().toDouble()
            } else {
                distance.asMeter().toDouble()
            }

            // Its return value is not used; this call only has to run before GetDopeData on the
            // same engine.
            engine.GetBallistics(
                settings.lengthUnit.value,
                ammunition.bc,
                ammunition.mv,
                ammunition.weight,
                dragFunction.value,
                sightHeight.asInch().toDouble(),
                0.0,
                dZeroDistance,
                dZeroDistance,
                environment.windSpeed,
                environment.windAngle,
                environment.temperature,
                environment.barometricPressure,
                environment.relativeHumidity,
                environment.altitude,
                useDensityAltitude,
                0.0,
                1
            )

            // As in calculateDopeCard, the second argument is the settings' start range.
            val rangeSightResult =
                    engine.GetDopeData(rangeForCalculation, settings.startRange.toDouble())

            // The single result always has index 0 and carries the converted range, not the
            // original distance value.
            continuation.resume(BallisticsResult(
                0,
                rangeForCalculation,
                rangeSightResult[0],
                rangeSightResult[1],
                rangeSightResult[2],
                rangeSightResult[3],
                rangeSightResult[4],
                rangeSightResult[5],
                rangeSightResult[6]
            ))
        }
    }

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
        useDensityAltitude: Boolean,
    ): Array<Subtension> = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            // dxLocal and zeroRangeLocal stay as unit values here and are turned into doubles at
            // each solver call.
            val dxLocal = if(settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                targetDistance.asYard()
            } else {
                targetDistance.asMeter()
            }
            val zeroRangeLocal = if(settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                zeroDistance.asYard()
            } else {
                zeroDistance.asMeter()
            }

            // Any precision name containing "moa" in any letter case selects MOA; every other name
            // selects MILS. The choice is stored in the shared settings before toWinDriftValue
            // runs below.
            settings.windDriftUnit = if (scopePrecision.name.contains("moa", true)) {
                DopeCardSettings.ResultUnit.MOA
            } else DopeCardSettings.ResultUnit.MILS

            // Unlike the other methods, the target distance goes in the first range slot and the
            // zero distance in the second. Element 1 of this result feeds the leading entry below.
            val result = engine.GetBallistics(
                settings.lengthUnit.value,
                ammunition.bc,
                ammunition.mv,
                ammunition.weight,
                dragFunction.value,
                sightHeight.asInch().toDouble(),
                0.0,
                dxLocal.toDouble(),
                zeroRangeLocal.toDouble(),
                environment.windSpeed,
                environment.windAngle,
                environment.temperature,
                environment.barometricPressure,
                environment.relativeHumidity,
                environment.altitude,
                useDensityAltitude,
                0.0,
                1
            )

            // GetReticleData receives the maximum magnification before the minimum, and the
            // subtension count alongside the array.
            val reticleData = engine.GetReticleData(
                dxLocal.toDouble(),
                zeroRangeLocal.toDouble(),
                magnificationMax,
                magnificationMin,
                scopeSubtensions.toDoubleArray(),
                scopeSubtensions.size
            )
            // For each distance returned by the reticle call, element 1 of GetDopeData at that
            // distance, relative to the zero range, is collected for the drift conversion.
            val atRangeDrop = reticleData.map {
                engine.GetDopeData(it.toDouble(), zeroRangeLocal.toDouble())[1]
            }
            Timber.i("Drift in inches: ${result[1]}, ${atRangeDrop.joinToString(", ")}")
            // zip pairs each subtension with a reticle distance and then with its element-1 value,
            // stopping at the shortest list, so extra entries on any side are dropped. Each
            // Subtension gets the distance, the subtension and the converted drift.
            val eres = scopeSubtensions.zip(reticleData.toTypedArray()).zip(atRangeDrop.toTypedArray()).map {
                // The sign rule gives +1 only for wind angles above 180: 270 gives +1, while 90
                // and exactly 180 give -1.
                Subtension(it.first.second.toDouble(), it.first.first, settings.toWinDriftValue(it.second, it.first.second.toDouble(), scopePrecision.ratio) * if(environment.windAngle > 180) 1 else -1)
            }

            // The leading entry has dx 0.0 and subtension 0.0, with drift taken from the setup
            // call at the target distance. The result therefore holds one more entry than eres.
            continuation.resume(
                listOf(
                    Subtension(0.0, 0.0, settings.toWinDriftValue(result[1],
                        dxLocal.toDouble(), scopePrecision.ratio) * if(environment.windAngle > 180) 1 else -1)
                ).plus(eres).also {
                    Timber.i("Result: $it")
                    Timber.i("dx: ${it.joinToString(", ") { it.dx.toString() }}")
                }.toTypedArray()
            )
        }
    }

    override fun calculateTruing(
        bullet: BulletProfile,
        sightHeight: MeasurementUnit.Distance.Value,
        zeroDistance: MeasurementUnit.Distance.Value,
        environment: Environment,
        drops: List<TruingData>,
        truingType: TruingType,
        useDensityAltitude: Boolean,
    ): Double {
        // The empty check runs before any solver call and throws InvalidTruingInput.
        if(drops.isEmpty()) throw BEMExceptions.InvalidTruingInput("drops can't be empty")
        // The zero distance is converted into the configured length unit once and reused for every
        // drop.
        val zeroDistance = if(settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
            zeroDistance.asYard()
        } else {
            zeroDistance.asMeter()
        }.toDouble()

        // Each measured drop is trued on its own and the results are averaged. Example: two drops
        // giving 2800 and 2900 return 2850. The method is not suspend, so all solver calls run on
        // the caller's thread, and a NoTruingFound from any drop ends the whole call.
        return drops.fold(0.0) { acc: Double, truingData: TruingData ->
            acc+findValue(
                truingType,
                truingData.dropDistance,
                truingData.actualDrop,
                bullet,
                sightHeight.asInch().toDouble(),
                environment,
                zeroDistance,
                useDensityAltitude,
            )
        }.let { if(drops.isNotEmpty()) it/drops.size else it }
    }

    // Temperature, pressure, humidity and altitude are fixed values for truing.
    @Throws(BEMExceptions.NoTruingFound::class)
    private fun findValue(
        truingType: TruingType,
        dropDistance: MeasurementUnit.Distance.Value,
        actualDrop: MeasurementUnit.Distance.Value,
        bullet: BulletProfile,
        sightHeight: Double,
        environment: Environment,
        zeroRange: Double,
        useDensityAltitude: Boolean,
    ): Double {
        // Velocity truing starts at 500 and BC truing at 0.030; the parameter not being trued
        // keeps the bullet profile's value.
        var mv = when(truingType) {
            TruingType.VELOCITY -> 500.0
            else -> bullet.muzzleVelocity
        }
        var bc = when(truingType) {
            TruingType.BC -> 0.030
            else -> bullet.ballisticCoefficient
        }

        // Coarse search: the parameter rises until element 4 of GetBallistics exceeds the measured
        // drop in inches. Velocity steps by 50 up to a last value of 4550, and BC steps by 0.005
        // past 1.500 before the loop breaks.
        while(
            engine.GetBallistics(
                settings.lengthUnit.value,
                bc,
                mv,
                bullet.weight,
                DragFunction.fromDragTable(bullet.dragTable).value,
                sightHeight,
                0.0,
                if(settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                    dropDistance.asYard().toDouble()
                } else {
                    dropDistance.asMeter().toDouble()
                },
                zeroRange,
                environment.windSpeed,
                environment.windAngle,
                64.0,
                28.25,
                68.0,
                0.0,
                useDensityAltitude,
                0.0,
                0,
            )[4] <= actualDrop.asInch().toDouble()
        ) {
            when(truingType) {
                TruingType.VELOCITY -> {
                    if(mv<=4500) mv+=50
                    else break
                }
                TruingType.BC -> {
                    if(bc<=1.500) bc += 0.005
                    else break
                }
                else -> {}
            }
        }

        // A velocity that ran past 4500 means no crossing was found within the range, so the
        // method throws.
        if(truingType == TruingType.VELOCITY && mv > 4500.0) throw BEMExceptions.NoTruingFound

        // Only velocity gets a fine pass, which steps down by 1 until element 4 falls below the
        // measured drop. Example: a coarse stop at 2850 steps down to 2849, 2848 and so on,
        // landing within 1 of the crossing. BC keeps the coarse 0.005 resolution.
        if(truingType == TruingType.VELOCITY) {
            while(
                engine.GetBallistics(
                    settings.lengthUnit.value,
                    bc,
                    mv,
                    bullet.weight,
                    DragFunction.fromDragTable(bullet.dragTable).value,
                    sightHeight,
                    0.0,
                    if(settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                        dropDistance.asYard().toDouble()
                    } else {
                        dropDistance.asMeter().toDouble()
                    },
                    zeroRange,
                    environment.windSpeed,
                    environment.windAngle,
                    64.0,
                    28.25,
                    68.0,
                    0.0,
                    useDensityAltitude,
                    0.0,
                    0,
                )[4] >= actualDrop.asInch().toDouble()
            ) {
                if(mv>=500) mv-=1
                else break
            }
        }

        // The result must be above 500 for velocity and below 1.500 for BC; any other value throws
        // NoTruingFound.
        return when(truingType) {
            TruingType.VELOCITY -> {
                if(mv>500) mv
                else throw BEMExceptions.NoTruingFound
            }
            TruingType.BC -> {
                if(bc<1.500) bc
                else throw BEMExceptions.NoTruingFound
            }
        }
    }

    /**
     * Like truing, this method is not suspend and runs synchronously.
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
        Timber.i("started calculation Eliminator")
        val dZeroDistance =
            if (settings.lengthUnit == DopeCardSettings.LengthUnit.YARD) {
                zeroDistance.asYard().toDouble()
            } else {
                zeroDistance.asMeter().toDouble()
            }

        // The setup result is discarded; GetEliminatorData relies on this call coming first on the
        // same engine.
        engine.GetBallistics(
            settings.lengthUnit.value,
            ammunition.bc,
            ammunition.mv,
            ammunition.weight,
            dragFunction.value,
            sightHeight.asInch().toDouble(),
            0.0,
            dZeroDistance,
            dZeroDistance,
            environment.windSpeed,
            environment.windAngle,
            environment.temperature,
            environment.barometricPressure,
            environment.relativeHumidity,
            environment.altitude,
            useDensityAltitude,
            0.0,
            1
        )
        // The zero distance, in the configured unit, is passed with the model name and the trued
        // flag, and the first three returned values fill the EliminatorResult.
        val result = engine.GetEliminatorData(eliminatorModel, dZeroDistance, truedForEliminator)
        return EliminatorResult(result[0], result[1], result[2])
    }

    override suspend fun generateBallisticData(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean
    ): List<BallisticsResult> {
        TODO("Not yet implemented")
    }
}
