/*
 * Robolectric tests that run BallisticEngine end to end for one load. They cover dope cards in
 * both unit systems, refusal of invalid ammunition and zero distances, truing of velocity or BC
 * from a measured path, reticle subtension ranges, and Eliminator data. Every engine comes from
 * the engine helper, which takes the default DopeCardSettings for a unit system and overrides only
 * start, end and increment. Results are checked as trends, tolerances or round trips through the
 * engine itself, not against fixed tables.
 */
package de.midavia.beretta.ballistics_domain

import android.app.Application
import com.google.gson.Gson
import de.midavia.beretta.ballistics_domain.engine.BEMExceptions
import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.engine.TruingData
import de.midavia.beretta.ballistics_domain.engine.TruingType
import de.midavia.beretta.ballistics_domain.model.DragTable
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.EnvironmentConditionsData
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.repository.ScopeRepository
import de.midavia.beretta.shared.units.MeasurementUnit.Distance
import de.midavia.beretta.shared.units.UnitSystem
import java.math.BigDecimal
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ballistic engine on the solver: dope cards, truing, reticle and Eliminator data, and its input checks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BallisticEngineTest {

    /**
     * Weight 168, BC 0.462 and muzzle velocity 2650, by position; the truing test rebuilds the
     * same load with a changed velocity or BC.
     */
    private val ammo = AmmunitionData("Sierra MatchKing BTHP", "Federal", 168.0, 0.462, 2650.0)
    /**
     * The same 1.5 in sight height is passed to every calculation here.
     */
    private val sightHeight = Distance.Value(BigDecimal("1.5"), Distance.Inch)
    /**
     * Default conditions for most tests; truing uses its own fixed Environment instead.
     */
    private val environment = Environment(EnvironmentConditionsData())

    /**
     * Default settings for the unit system, then start, end and increment are overwritten before
     * building. For example, (IMPERIAL, 25, 300, 25) gives rows at 25, 50 and so on up to 300.
     */
    private fun engine(system: UnitSystem, start: Int, end: Int, step: Int) =
        BallisticEngine.build(DopeCardSettings.getDefault(null, system).apply { startRange = start; endRange = end; increment = step })

    @Test
    fun dopeCardInYardsAndMetres(): Unit = runBlocking {
        // Each pass pairs a unit system with a 100 zero in that system's distance unit and a step:
        // 25 for yards, 50 for metres.
        for ((system, zero, step) in listOf(
            Triple(UnitSystem.IMPERIAL, Distance.Value(BigDecimal(100), Distance.Yard), 25),
            Triple(UnitSystem.METRIC, Distance.Value(BigDecimal(100), Distance.Meter), 50),
        )) {
            // Start equals the step, so the metric card is 50, 100, 150, 200, 250, 300 and
            // contains the 100 row that the zero check below needs.
            val rows = engine(system, step, 300, step).calculateDopeCard(ammo, DragFunction.G1, sightHeight, environment, zero, false)
            // The ranges must be exactly the requested grid: 50..300 step 50 gives six rows, with
            // no extra row added for the zero.
            assertEquals((step..300 step step).map { it.toDouble() }, rows.map { it.range })
            val atZero = rows.single { it.range == 100.0 }
            // At the zero distance both path and correction must be within 0.05 of 0.
            assertEquals(0.0, atZero.path, 0.05)
            assertEquals(0.0, atZero.sightChange, 0.05)
            // Every neighbouring pair must show a bullet that drops more, slows down, loses
            // energy, takes longer and drifts further the farther it flies.
            rows.zipWithNext { near, far ->
                assertTrue(far.drop < near.drop && far.velocity < near.velocity && far.energy < near.energy && far.time > near.time)
                assertTrue(far.windDrift > near.windDrift)
            }
            // At 300 the bullet must be more than 10 below the line of sight and need a correction
            // above 3.
            assertTrue(rows.last().path < -10.0 && rows.last().sightChange > 3.0)
        }
    }

    @Test
    fun outOfBoundsDataIsRefused() {
        val zero = Distance.Value(BigDecimal(100), Distance.Yard)
        // All-zero ammunition must be refused with IllegalArgumentException rather than produce a
        // card.
        val noBullet = AmmunitionData("", "", 0.0, 0.0, 0.0)
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { engine(UnitSystem.IMPERIAL, 25, 200, 25).calculateDopeCard(noBullet, DragFunction.G1, sightHeight, environment, zero, false) }
        }
        assertThrows(IllegalArgumentException::class.java) {
            // A zero at 5 yd is refused even with valid ammunition, here under G7.
            runBlocking { engine(UnitSystem.IMPERIAL, 25, 200, 25).calculateDopeCard(ammo, DragFunction.G7, sightHeight, environment, Distance.Value(BigDecimal(5), Distance.Yard), false) }
        }
    }

    @Test
    fun truingFindsTheVelocityOrBcBehindMeasuredDrops(): Unit = runBlocking {
        val zero = Distance.Value(BigDecimal(100), Distance.Yard)
        val range = Distance.Value(BigDecimal(400), Distance.Yard)
        // Truing works in fixed air; the "measured" drop comes from a bullet that is faster or
        // has a better BC than its profile says.
        val truingAir = Environment(0.0, 0.0, 64.0, 28.25, 68.0, 0.0)
        val bullet = BulletProfile(manufacturer = "Federal", cartridge = "308 Winchester", style = "Sierra MatchKing BTHP",
            weight = 168.0, ballisticCoefficient = 0.462, muzzleVelocity = 2650.0, dragTable = DragTable.G1)
        val engine = engine(UnitSystem.IMPERIAL, 25, 500, 25)
        // Builds one measured point from the engine's own path at 400 yd for the given velocity
        // and BC, wrapped as inches. Truing therefore has to invert the engine's calculation.
        fun measured(mv: Double, bc: Double) = runBlocking {
            val path = engine.getDopeCardResultForDistance(AmmunitionData("", "", 168.0, bc, mv), DragFunction.G1, sightHeight, truingAir, zero, range, false).path
            listOf(TruingData(range, Distance.Value(BigDecimal(path), Distance.Inch)))
        }
        // Starting from the profile's 2650, velocity truing must recover the 2720 behind the
        // measurement, within 3.
        val mv = engine.calculateTruing(bullet, sightHeight, zero, truingAir, measured(2720.0, 0.462), TruingType.VELOCITY, false)
        assertEquals(2720.0, mv, 3.0)
        // The measurement here uses BC 0.52 at the profile's 2650, and BC truing must come within
        // 0.006 of 0.52.
        val bc = engine.calculateTruing(bullet, sightHeight, zero, truingAir, measured(2650.0, 0.52), TruingType.BC, false)
        assertEquals(0.52, bc, 0.006)
        // A bullet that would have to rise 100 in at 400 yd: no velocity up to the search's cap
        // reaches it, so no truing is found (not the last velocity tried).
        assertThrows(BEMExceptions.NoTruingFound::class.java) {
            runBlocking { engine.calculateTruing(bullet, sightHeight, zero, truingAir, listOf(TruingData(range, Distance.Value(BigDecimal(100), Distance.Inch))), TruingType.VELOCITY, false) }
        }
    }

    @Test
    fun reticleAndEliminatorDataForAProfile(): Unit = runBlocking {
        // Scope data comes from the app's assets; the named scope must exist, or the !! fails.
        val scopes = ScopeRepository(RuntimeEnvironment.getApplication().assets, Gson())
        val scope = scopes.getScopeDataByFamilyAndName("Generic", "Ballistic Plex 3-9x40")!!
        val zero = Distance.Value(BigDecimal(100), Distance.Yard)
        // Range 25 to 100, with both distance arguments at the 100 yd zero and the scope's
        // precision and subtensions. Only the current magnification varies, while the scope's
        // maximum magnification is always passed alongside it.
        fun reticle(magnification: Double) = runBlocking {
            engine(UnitSystem.IMPERIAL, 25, 100, 25).getReticleData(magnification, scope.magnification!!.max, environment, ammo, DragFunction.G1,
                sightHeight, zero, zero, ScopeData.ScopePrecision.fromDisplayString(scope.scopePrecision), scope.subtensions!!.toTypedArray(), false)
        }
        val atMax = reticle(9.0)
        // There is one row more than there are subtensions; the first row is dropped before the
        // per-line checks.
        assertEquals(scope.subtensions!!.size + 1, atMax.size)
        assertEquals(scope.subtensions, atMax.drop(1).map { it.distance })
        val ranges = atMax.drop(1).map { it.value }
        // The first line must meet beyond the 100 zero, and each further line farther out than the
        // one before.
        assertTrue(ranges.first() > 100.0 && ranges.zipWithNext().all { (a, b) -> b > a })
        // Wind from the right (90°): the holds grow with range, on the same side.
        assertTrue(atMax.map { it.dx }.zipWithNext().all { (a, b) -> b < a && b < 0.0 })
        // At a third of the power each line covers three times the angle, so it meets farther out.
        assertTrue(reticle(3.0)[1].value > ranges.first())

        // A separate 25 to 200 engine with the EL3 model; only the height above sea level differs
        // between the two calls.
        val elim = engine(UnitSystem.IMPERIAL, 25, 200, 25)
        val atSeaLevel = elim.getEliminatorData(ammo, DragFunction.G1, sightHeight, Environment(EnvironmentConditionsData(heightAboveSeaLevel = BigDecimal.ZERO)), zero, false, "EL3", false)
        val high = elim.getEliminatorData(ammo, DragFunction.G1, sightHeight, Environment(EnvironmentConditionsData(heightAboveSeaLevel = BigDecimal(2500))), zero, false, "EL3", false)
        assertEquals(100, atSeaLevel.zeroDistance)
        // Greater height must lower the drop number yet keep it above 1000, and raise the
        // two-digit BC. At sea level that BC must lie within 3 of 46.
        assertTrue(atSeaLevel.dropNumber > high.dropNumber && high.dropNumber > 1000)
        assertTrue(abs(atSeaLevel.twoDigitBC - 46) <= 3 && high.twoDigitBC > atSeaLevel.twoDigitBC)
        assertThrows(IllegalArgumentException::class.java) {
            // The 100 yd zero above is accepted, but 150 yd must be refused for Eliminator data.
            elim.getEliminatorData(ammo, DragFunction.G1, sightHeight, environment, Distance.Value(BigDecimal(150), Distance.Yard), false, "EL3", false)
        }
    }
}
