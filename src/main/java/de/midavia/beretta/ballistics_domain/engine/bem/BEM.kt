package de.midavia.beretta.ballistics_domain.engine.bem

/**
 * The interface defining the communication between the library of the ballistic engine and the
 * application.
 */
interface BEM {
    /**
     * Calculation of the ballistic trajectory for a given projectile, the environmental
     * parameters and the installation parameters for the weapon and scope.
     *
     * @param sYM        - The name of the bullet or ammunition.
     * @param dBC        - The ballistic coefficient of the bullet.
     * @param dMV        - The muzzle velocity of the bullet.
     * @param dBW        - The weight of the bullet.
     * @param iDF        - The ballistic drag function of the bullet.
     * @param dSH        - The scope height above the centre of the bore.
     * @param dZR        - The zero range of the bullet.
     * @param dTR        - The top range of dope of the bullet.
     * @param dWS        - The wind speed.
     * @param dWA        - The angle of the wind acting on the bullet.
     * @param dTMP       - The ambient air temperature.
     * @param dBP        - The ambient barometric pressure.
     * @param dHM        - The ambient relative humidity.
     * @param dALT       - The altitude of the shot above sea level.
     * @param bDA        - Requests the calculation of the density altitude.
     * @param dZA        - The zero angle of the bullet.
     * @return - An array containing the ballistics data.
     */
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
    ): DoubleArray

    /**
     * Takes no arguments and returns nothing, so whatever it computes is not handed back through
     * this call.
     */
    fun GetdBDCv1v2Value()

    /**
     * Retrieval of the firing data for range dope.
     *
     * @param dTR - The top range of dope of the bullet.
     * @param dZR - The zero range of the bullet.
     * @return - An array containing the dope data.
     */
    fun GetDopeData(
        dTR: Double,
        dZR: Double,
    ): DoubleArray

    /**
     * Retrieval of the eliminator data for the given name and zero range.
     *
     * @param sYM - The name to look up.
     * @param dZR - The zero range of the bullet.
     * @return - An array containing the eliminator data.
     */
    fun GetEliminatorData(
        sYM: String,
        dZR: Double,
        bYN: Boolean,
    ): IntArray

    /**
     * Retrieval of the reticle data for the current scope.
     *
     * @param dTR               - The top range of the scope.
     * @param dZR               - The zero range of the scope.
     * @param dMaxMag           - The maximum magnification of the scope.
     * @param dMinMag           - The minimum magnification of the scope.
     * @param aScopeSubtensions - The subtensions of the scope.
     * @param iNoOfSubtensions  - The number of subtensions supplied in aScopeSubtensions.
     * @return - An array containing the reticle data.
     */
    fun GetReticleData(
        dTR: Double,
        dZR: Double,
        dMaxMag: Double,
        dMinMag: Double,
        aScopeSubtensions: DoubleArray,
        iNoOfSubtensions: Int,
    ): IntArray

    /**
     * Answers a single altitude with an array rather than one value, so callers must read its
     * slots in the index layout the implementation fills.
     */
    fun ConvertDensityAltitude(altitude: Double): DoubleArray

    /**
     * Adjusts the ballistic coefficient for the eliminator data.
     */
    fun AdjustBCForElim()
}
