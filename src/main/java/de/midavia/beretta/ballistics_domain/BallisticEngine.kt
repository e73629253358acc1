/*
 * Declares the ballistic calculations the app requests: truing, dope card tables, a result for one
 * distance, reticle subtensions and eliminator data. Most calls take the same inputs: ammunition,
 * drag function, sight height, environment, zero distance and a density-altitude flag. One set of
 * inputs can therefore be reused across them. The table, single-distance and reticle calls are
 * suspend functions and must run inside a coroutine, while truing and eliminator are plain calls.
 * Instances come from Factory, which ties the engine to one DopeCardSettings.
 */
package de.midavia.beretta.ballistics_domain

import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.engine.PinsoftBallisticEngineImpl
import de.midavia.beretta.ballistics_domain.engine.TruingData
import de.midavia.beretta.ballistics_domain.engine.TruingType
import de.midavia.beretta.ballistics_domain.model.engine.BallisticsResult
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.engine.Subtension
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.shared.units.MeasurementUnit

interface BallisticEngine {

    /**
     * Unlike the other calls, this takes a BulletProfile instead of AmmunitionData plus a drag
     * function. It is not suspending and returns a single Double computed from the observed drops,
     * read according to truingType.
     */
    fun calculateTruing(

        bullet: BulletProfile,

        sightHeight: MeasurementUnit.Distance.Value,
        zeroDistance: MeasurementUnit.Distance.Value,

        environment: Environment,

        drops: List<TruingData>,
        truingType: TruingType,
        useDensityAltitude: Boolean,
    ): Double

    /**
     * Returns a mutable ArrayList, whereas generateBallisticData takes the same inputs and returns
     * a read-only List.
     */
    suspend fun calculateDopeCard(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean,
    ): ArrayList<BallisticsResult>

    suspend fun generateBallisticData(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean,
    ): List<BallisticsResult>

    /**
     * Takes the same inputs as the table calls plus the one distance whose result is wanted.
     */
    suspend fun getDopeCardResultForDistance(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        distance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean,
    ): BallisticsResult

    /** Returns subtension data for a reticle. */
    suspend fun getReticleData(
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
    ): Array<Subtension>

    /**
     * Unlike the table calls, this is not suspending. The eliminator model is passed as a plain
     * String, and truedForEliminator is the extra flag.
     */
    fun getEliminatorData(
        ammunition: AmmunitionData,
        dragFunction: DragFunction,
        sightHeight: MeasurementUnit.Distance.Value,
        environment: Environment,
        zeroDistance: MeasurementUnit.Distance.Value,
        useDensityAltitude: Boolean,
        eliminatorModel: String,
        truedForEliminator: Boolean ,
    ): EliminatorResult

    /**
     * build always returns PinsoftBallisticEngineImpl with its second argument fixed to false, so
     * callers can neither pick another implementation nor set that flag.
     */
    companion object Factory {
        fun build(dopeCardSettings: DopeCardSettings): BallisticEngine =
            PinsoftBallisticEngineImpl(dopeCardSettings, false)
    }
}
