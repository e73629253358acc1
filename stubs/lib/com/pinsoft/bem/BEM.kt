/*
 * Stand-in for com.pinsoft.bem.BEM, the ballistic solver library the app links against (no registry
 * serves it). A small point-mass solver written from its callers in
 * de.midavia.beretta.ballistics_domain.engine (the contract is documented in engine/bem/BEM.kt):
 * G1 and G7 drag, air density from temperature, pressure, humidity and altitude (or from a given
 * density altitude), wind, sight height, zero range and shooting angle.
 *
 * Like the library it keeps the last trajectory between calls (per thread): GetBallistics computes
 * it and answers for the target range; GetDopeData, GetReticleData and GetEliminatorData read it.
 *
 * Ranges are in the unit named by sYM ("Y" yards, "M" metres). Every result row holds:
 *   [0] drop below the bore line, inches (never positive; exactly 1.0 marks a failed calculation)
 *   [1] wind drift, inches (its size; the callers give it a side from the wind angle)
 *   [2] velocity, ft/s
 *   [3] time of flight, s
 *   [4] path: height above the line of sight, inches
 *   [5] energy, ft·lbf
 *   [6] sight change: elevation correction for that range, MOA
 */
package com.pinsoft.bem

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

object BEM {

    private const val GRAVITY = 32.174 // ft/s²
    private const val MOA_PER_RADIAN = 10800.0 / PI
    private const val STEP = 0.0005 // s
    private const val MIN_VELOCITY = 200.0 // ft/s, the trajectory ends below this
    private const val MAX_TIME = 20.0 // s
    private const val MAX_RANGE_FT = 15000.0

    private val ERROR = doubleArrayOf(1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0)

    /** One computed trajectory: samples in feet, seconds and ft/s along the line of sight. */
    private class Trajectory(
        val feetPerUnit: Double,
        val bulletWeight: Double,
        val ballisticCoefficient: Double,
        val densityRatio: Double,
        val boreAngle: Double,
        val sightHeight: Double,
        val x: DoubleArray,
        val y: DoubleArray,
        val z: DoubleArray,
        val v: DoubleArray,
        val t: DoubleArray,
        val size: Int,
    )

    private val last = ThreadLocal<Trajectory?>()

    @JvmStatic
    fun GetBallistics(
        sYM: String,
        dBC: Double,
        dMV: Double,
        dBW: Double,
        iDF: Int,
        dSH: Double,
        dSA: Double,
        dTR: Double,
        dZR: Double,
        dWS: Double,
        dWA: Double,
        dTMP: Double,
        dBP: Double,
        dHM: Double,
        dALT: Double,
        bDA: Boolean,
        dZA: Double,
        iDV: Int,
    ): DoubleArray {
        val feetPerUnit = when (sYM) {
            "Y" -> 3.0
            "M" -> 3.2808399
            else -> return ERROR.copyOf()
        }
        val table = when (iDF) {
            1 -> G1
            7 -> G7
            else -> return ERROR.copyOf()
        }
        if (dBC <= 0.0 || dMV <= 0.0 || dBW <= 0.0 || dZR <= 0.0 || dTR < 0.0) return ERROR.copyOf()

        val tempF = dTMP
        val tempR = tempF + 459.67
        if (tempR <= 0.0) return ERROR.copyOf()
        val density = if (bDA) {
            // The altitude is a density altitude: the standard atmosphere's density there.
            1.225 * (1.0 - 6.8755856e-6 * dALT).coerceAtLeast(0.01).pow(4.2558797)
        } else {
            airDensity(tempF, dBP, dHM, dALT)
        }
        val rho = density * 0.062428 // lb/ft³
        val soundSpeed = 49.0223 * sqrt(tempR)
        val env = Air(rho, soundSpeed, table, dBC)

        // Wind comes from dWA degrees: 0 straight ahead, 90 from the right.
        val windFps = dWS * 5280.0 / 3600.0
        val windX = -windFps * cos(Math.toRadians(dWA))
        val windZ = -windFps * sin(Math.toRadians(dWA))

        val sightHeight = dSH / 12.0
        val zeroFt = dZR * feetPerUnit
        val targetFt = dTR * feetPerUnit

        // Zero: the bore angle that puts the bullet on the line of sight at the zero range, found
        // with the rifle at the zero angle dZA and without wind.
        var bore = sightHeight / zeroFt
        for (attempt in 0 until 10) {
            val hit = fly(env, dMV, bore, sightHeight, Math.toRadians(dZA), 0.0, 0.0, zeroFt, false)
                ?: return ERROR.copyOf()
            val height = hit.y[hit.size - 1]
            if (abs(height) < 1e-5) break
            bore -= height / zeroFt
        }

        val reach = if (iDV != 0) max(MAX_RANGE_FT, targetFt) else targetFt
        val shot = fly(env, dMV, bore, sightHeight, Math.toRadians(dSA), windX, windZ, reach, iDV != 0)
            ?: return ERROR.copyOf()
        val trajectory = Trajectory(
            feetPerUnit, dBW, dBC, density / 1.225, bore, sightHeight,
            shot.x, shot.y, shot.z, shot.v, shot.t, shot.size
        )
        if (iDV != 0) last.set(trajectory)
        return rowAt(trajectory, targetFt)
    }

    @JvmStatic
    fun GetDopeData(dTR: Double, dZR: Double): DoubleArray {
        // The zero was fixed by GetBallistics; the row is read off that trajectory.
        val trajectory = last.get() ?: return ERROR.copyOf()
        return rowAt(trajectory, dTR * trajectory.feetPerUnit)
    }

    /**
     * For each subtension (MOA below the cross at the maximum magnification; at a lower setting it
     * covers maxMag / mag times as much) the range at which the bullet meets it, in the range unit,
     * or -1 when the bullet never drops that far.
     */
    @JvmStatic
    fun GetReticleData(
        dTR: Double,
        dZR: Double,
        dMaxMag: Double,
        dMinMag: Double,
        aScopeSubtensions: DoubleArray,
        iNoOfSubtensions: Int,
    ): IntArray {
        val trajectory = last.get() ?: return IntArray(iNoOfSubtensions) { -1 }
        val scale = if (dMinMag > 0.0 && dMaxMag > 0.0) dMaxMag / dMinMag else 1.0
        val zeroFt = dZR * trajectory.feetPerUnit
        return IntArray(iNoOfSubtensions) { index ->
            val hold = aScopeSubtensions.getOrElse(index) { 0.0 } * scale
            rangeForHold(trajectory, hold, zeroFt)?.let { (it / trajectory.feetPerUnit).roundToInt() } ?: -1
        }
    }

    /**
     * Eliminator programming data for model sYM ("EL1" to "EL4") with zero range dZR:
     * [zero range, drop number, two-digit BC]. The drop number is the drop below the line of sight
     * at the model's reference range in tenths of an inch. Unless the bullet was trued for the
     * Eliminator (bYN), its BC is adjusted to the air of the last calculation, since the scope
     * assumes standard air.
     */
    @JvmStatic
    fun GetEliminatorData(sYM: String, dZR: Double, bYN: Boolean): IntArray {
        val trajectory = last.get() ?: return intArrayOf(0, 0, 0)
        val referenceRange = when (sYM) {
            "EL1", "EL2" -> 800.0
            "EL3" -> 1000.0
            "EL4" -> 1200.0
            else -> return intArrayOf(dZR.roundToInt(), 0, 0)
        }
        val row = rowAt(trajectory, referenceRange * trajectory.feetPerUnit)
        val dropNumber = if (row[0] == 1.0) 0 else (-row[4] * 10.0).roundToInt()
        val bc = if (bYN) trajectory.ballisticCoefficient else trajectory.ballisticCoefficient / trajectory.densityRatio
        return intArrayOf(dZR.roundToInt(), dropNumber, (bc * 100.0).roundToInt().coerceIn(1, 99))
    }

    private class Air(val rho: Double, val soundSpeed: Double, val table: Array<DoubleArray>, val bc: Double)

    private class Flight(val x: DoubleArray, val y: DoubleArray, val z: DoubleArray, val v: DoubleArray, val t: DoubleArray, val size: Int)

    /** Moist air density in kg/m³; the pressure is taken as reduced to sea level. */
    private fun airDensity(tempF: Double, pressureInHg: Double, humidity: Double, altitudeFt: Double): Double {
        val stationInHg = pressureInHg * (1.0 - 6.8755856e-6 * altitudeFt).coerceAtLeast(0.01).pow(5.2558797)
        val pressure = stationInHg * 3386.389
        val tempC = (tempF - 32.0) * 5.0 / 9.0
        val tempK = tempC + 273.15
        val saturation = 610.78 * 10.0.pow(7.5 * tempC / (tempC + 237.3))
        val vapour = (humidity.coerceIn(0.0, 100.0) / 100.0) * saturation
        return (pressure - vapour) / (287.058 * tempK) + vapour / (461.495 * tempK)
    }

    /**
     * Integrates the flight from the muzzle (sightHeight below the line of sight, bore tilted by
     * bore radians against it, line of sight inclined by incline radians) until the range reaches
     * reach feet, or the bullet gets too slow or too late. keepAll samples every step; otherwise
     * the flight holds the muzzle and the point at reach (null when the bullet falls short).
     */
    private fun fly(
        air: Air, muzzleVelocity: Double, bore: Double, sightHeight: Double, incline: Double,
        windX: Double, windZ: Double, reach: Double, keepAll: Boolean,
    ): Flight? {
        val capacity = if (keepAll) (MAX_TIME / STEP).toInt() + 2 else 2
        val xs = DoubleArray(capacity); val ys = DoubleArray(capacity); val zs = DoubleArray(capacity)
        val vs = DoubleArray(capacity); val ts = DoubleArray(capacity)
        val gx = -GRAVITY * sin(incline)
        val gy = -GRAVITY * cos(incline)
        var x = 0.0; var y = -sightHeight; var z = 0.0; var t = 0.0
        var vx = muzzleVelocity * cos(bore); var vy = muzzleVelocity * sin(bore); var vz = 0.0
        var speed = muzzleVelocity
        xs[0] = x; ys[0] = y; zs[0] = z; vs[0] = speed; ts[0] = t
        var n = 1
        var px = x; var py = y; var pz = z; var pv = speed; var pt = t
        while (x < reach && speed >= MIN_VELOCITY && t <= MAX_TIME && n < capacity) {
            px = x; py = y; pz = z; pv = speed; pt = t
            // Midpoint step; drag acts on the velocity relative to the air.
            val a1 = acceleration(air, vx - windX, vy, vz - windZ, gx, gy)
            val mvx = vx + a1[0] * STEP / 2; val mvy = vy + a1[1] * STEP / 2; val mvz = vz + a1[2] * STEP / 2
            val a2 = acceleration(air, mvx - windX, mvy, mvz - windZ, gx, gy)
            x += mvx * STEP; y += mvy * STEP; z += mvz * STEP
            vx += a2[0] * STEP; vy += a2[1] * STEP; vz += a2[2] * STEP
            t += STEP
            speed = sqrt(vx * vx + vy * vy + vz * vz)
            if (keepAll) {
                xs[n] = x; ys[n] = y; zs[n] = z; vs[n] = speed; ts[n] = t
                n++
            }
        }
        if (!keepAll) {
            if (reach <= 0.0) return Flight(xs, ys, zs, vs, ts, 1)
            if (x < reach) return null
            // The point exactly at reach, between the last two steps.
            val f = (reach - px) / (x - px)
            xs[1] = reach; ys[1] = py + f * (y - py); zs[1] = pz + f * (z - pz)
            vs[1] = pv + f * (speed - pv); ts[1] = pt + f * (t - pt)
            n = 2
        }
        return Flight(xs, ys, zs, vs, ts, n)
    }

    private fun acceleration(air: Air, rx: Double, ry: Double, rz: Double, gx: Double, gy: Double): DoubleArray {
        val speed = sqrt(rx * rx + ry * ry + rz * rz)
        val cd = dragCoefficient(air.table, speed / air.soundSpeed)
        // Deceleration of the standard projectile scaled by the BC: pi/1152 * rho * Cd * v² / BC
        // (rho in lb/ft³, v in ft/s, BC in lb/in²).
        val k = PI / 1152.0 * air.rho * cd * speed / air.bc
        return doubleArrayOf(-k * rx + gx, -k * ry + gy, -k * rz)
    }

    private fun dragCoefficient(table: Array<DoubleArray>, mach: Double): Double {
        if (mach <= table[0][0]) return table[0][1]
        for (i in 1 until table.size) {
            if (mach <= table[i][0]) {
                val (m0, c0) = table[i - 1].let { it[0] to it[1] }
                val (m1, c1) = table[i].let { it[0] to it[1] }
                return c0 + (c1 - c0) * (mach - m0) / (m1 - m0)
            }
        }
        return table.last()[1]
    }

    /** The result row at rangeFt along the line of sight, or the error row beyond the trajectory. */
    private fun rowAt(trajectory: Trajectory, rangeFt: Double): DoubleArray {
        val xs = trajectory.x
        val n = trajectory.size
        if (rangeFt < 0.0 || rangeFt > xs[n - 1] + 1e-9) return ERROR.copyOf()
        var lo = 0
        var hi = n - 1
        while (hi - lo > 1) {
            val mid = (lo + hi) / 2
            if (xs[mid] <= rangeFt) lo = mid else hi = mid
        }
        val f = if (xs[hi] > xs[lo]) ((rangeFt - xs[lo]) / (xs[hi] - xs[lo])).coerceIn(0.0, 1.0) else 0.0
        fun at(a: DoubleArray) = a[lo] + f * (a[hi] - a[lo])
        val y = at(trajectory.y)
        val velocity = at(trajectory.v)
        val boreLine = -trajectory.sightHeight + rangeFt * tan(trajectory.boreAngle)
        val drop = ((y - boreLine) * 12.0).coerceAtMost(0.0)
        val path = y * 12.0
        val sightChange = if (rangeFt > 0.0) -(y / rangeFt) * MOA_PER_RADIAN else 0.0
        return doubleArrayOf(
            drop,
            abs(at(trajectory.z)) * 12.0,
            velocity,
            at(trajectory.t),
            path,
            trajectory.bulletWeight * velocity * velocity / 450436.0,
            sightChange,
        )
    }

    /** First range beyond the zero where the bullet is hold MOA below the line of sight. */
    private fun rangeForHold(trajectory: Trajectory, hold: Double, zeroFt: Double): Double? {
        var previousX = 0.0
        var previousHold = 0.0
        for (i in 0 until trajectory.size) {
            val x = trajectory.x[i]
            if (x < zeroFt) continue
            val current = if (x > 0.0) -(trajectory.y[i] / x) * MOA_PER_RADIAN else 0.0
            if (current >= hold) {
                return if (i == 0 || previousX == 0.0 || current == previousHold) x
                else previousX + (x - previousX) * (hold - previousHold) / (current - previousHold)
            }
            previousX = x
            previousHold = current
        }
        return null
    }

    // Standard drag functions: Mach number to drag coefficient of the G1 and G7 projectiles.
    private val G1: Array<DoubleArray> = arrayOf(
        doubleArrayOf(0.00, 0.2629), doubleArrayOf(0.05, 0.2558), doubleArrayOf(0.10, 0.2487),
        doubleArrayOf(0.15, 0.2413), doubleArrayOf(0.20, 0.2344), doubleArrayOf(0.25, 0.2278),
        doubleArrayOf(0.30, 0.2214), doubleArrayOf(0.35, 0.2155), doubleArrayOf(0.40, 0.2104),
        doubleArrayOf(0.45, 0.2061), doubleArrayOf(0.50, 0.2032), doubleArrayOf(0.55, 0.2020),
        doubleArrayOf(0.60, 0.2034), doubleArrayOf(0.70, 0.2165), doubleArrayOf(0.725, 0.2230),
        doubleArrayOf(0.75, 0.2313), doubleArrayOf(0.775, 0.2417), doubleArrayOf(0.80, 0.2546),
        doubleArrayOf(0.825, 0.2706), doubleArrayOf(0.85, 0.2901), doubleArrayOf(0.875, 0.3136),
        doubleArrayOf(0.90, 0.3415), doubleArrayOf(0.925, 0.3734), doubleArrayOf(0.95, 0.4084),
        doubleArrayOf(0.975, 0.4448), doubleArrayOf(1.0, 0.4805), doubleArrayOf(1.025, 0.5136),
        doubleArrayOf(1.05, 0.5427), doubleArrayOf(1.075, 0.5677), doubleArrayOf(1.10, 0.5883),
        doubleArrayOf(1.125, 0.6053), doubleArrayOf(1.15, 0.6191), doubleArrayOf(1.20, 0.6393),
        doubleArrayOf(1.25, 0.6518), doubleArrayOf(1.30, 0.6589), doubleArrayOf(1.35, 0.6621),
        doubleArrayOf(1.40, 0.6625), doubleArrayOf(1.45, 0.6607), doubleArrayOf(1.50, 0.6573),
        doubleArrayOf(1.55, 0.6528), doubleArrayOf(1.60, 0.6474), doubleArrayOf(1.65, 0.6413),
        doubleArrayOf(1.70, 0.6347), doubleArrayOf(1.75, 0.6280), doubleArrayOf(1.80, 0.6210),
        doubleArrayOf(1.85, 0.6141), doubleArrayOf(1.90, 0.6072), doubleArrayOf(1.95, 0.6003),
        doubleArrayOf(2.00, 0.5934), doubleArrayOf(2.10, 0.5804), doubleArrayOf(2.20, 0.5685),
        doubleArrayOf(2.30, 0.5577), doubleArrayOf(2.40, 0.5481), doubleArrayOf(2.50, 0.5397),
        doubleArrayOf(2.60, 0.5325), doubleArrayOf(2.70, 0.5264), doubleArrayOf(2.80, 0.5211),
        doubleArrayOf(2.90, 0.5168), doubleArrayOf(3.00, 0.5133), doubleArrayOf(3.20, 0.5084),
        doubleArrayOf(3.40, 0.5054), doubleArrayOf(3.60, 0.5030), doubleArrayOf(3.80, 0.5016),
        doubleArrayOf(4.00, 0.5006), doubleArrayOf(4.50, 0.4993), doubleArrayOf(5.00, 0.4988),
    )

    private val G7: Array<DoubleArray> = arrayOf(
        doubleArrayOf(0.00, 0.1198), doubleArrayOf(0.10, 0.1196), doubleArrayOf(0.20, 0.1193),
        doubleArrayOf(0.30, 0.1194), doubleArrayOf(0.40, 0.1193), doubleArrayOf(0.50, 0.1194),
        doubleArrayOf(0.60, 0.1194), doubleArrayOf(0.65, 0.1197), doubleArrayOf(0.70, 0.1202),
        doubleArrayOf(0.75, 0.1215), doubleArrayOf(0.80, 0.1242), doubleArrayOf(0.825, 0.1266),
        doubleArrayOf(0.85, 0.1306), doubleArrayOf(0.875, 0.1368), doubleArrayOf(0.90, 0.1464),
        doubleArrayOf(0.925, 0.1660), doubleArrayOf(0.95, 0.2054), doubleArrayOf(0.975, 0.2993),
        doubleArrayOf(1.0, 0.3803), doubleArrayOf(1.025, 0.4015), doubleArrayOf(1.05, 0.4043),
        doubleArrayOf(1.075, 0.4034), doubleArrayOf(1.10, 0.4014), doubleArrayOf(1.125, 0.3987),
        doubleArrayOf(1.15, 0.3955), doubleArrayOf(1.20, 0.3884), doubleArrayOf(1.25, 0.3810),
        doubleArrayOf(1.30, 0.3732), doubleArrayOf(1.35, 0.3657), doubleArrayOf(1.40, 0.3580),
        doubleArrayOf(1.50, 0.3440), doubleArrayOf(1.60, 0.3315), doubleArrayOf(1.70, 0.3209),
        doubleArrayOf(1.80, 0.3117), doubleArrayOf(1.90, 0.3042), doubleArrayOf(2.00, 0.2980),
        doubleArrayOf(2.20, 0.2864), doubleArrayOf(2.40, 0.2752), doubleArrayOf(2.60, 0.2643),
        doubleArrayOf(2.80, 0.2533), doubleArrayOf(3.00, 0.2424), doubleArrayOf(3.50, 0.2154),
        doubleArrayOf(4.00, 0.1935), doubleArrayOf(4.50, 0.1762), doubleArrayOf(5.00, 0.1618),
    )
}
