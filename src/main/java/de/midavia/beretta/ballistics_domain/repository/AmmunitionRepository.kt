package de.midavia.beretta.ballistics_domain.repository

import de.midavia.beretta.ballistics_domain.database.dao.AmmunitionDao
import de.midavia.beretta.ballistics_domain.model.Ammunition
import de.midavia.beretta.ballistics_domain.model.profile.CartridgeData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Repository providing ammunition data.
 */
@Singleton
class AmmunitionRepository @Inject constructor(
    private val ammunitionDao: AmmunitionDao
) {

    // Combined flow of all ammunition list
    val ammunitionList: Flow<List<Ammunition>> = getAllAmmunition()

    // Combined flow of all cartridge list
    val cartridgeList: Flow<List<CartridgeData>> = getAllCartridges()

    /**
     * Returns list of combined ammunition types.
     */
    private fun getAllAmmunition(): Flow<List<Ammunition>> {

        // combine emits nothing until all five DAO flows have emitted once. After that, any table
        // change re-emits the merged list, in the order Ammo, Bullet, Muzzload, Rimfire, Shotgun.
        return combine(
            listOf<Flow<Array<out Ammunition>>>(
                ammunitionDao.getAmmo().map { it.toTypedArray() },
                ammunitionDao.getBullet().map { it.toTypedArray() },
                ammunitionDao.getMuzzload().map { it.toTypedArray() },
                ammunitionDao.getRimfire().map { it.toTypedArray() },
                ammunitionDao.getShotgun().map { it.toTypedArray() }
            )
        ) { array -> array.flatten().toList() }
    }

    /**
     * Gets all ammunition by type and polymorphic diameter argument.
     *
     * @param type Ammunition type.
     * @param diameter Diameter text that is a String for Shotgun or Double for the rest.
     */
    fun getAmmunitionByTypeAndDiameter(type: String, diameter: String): Flow<List<Ammunition>> {

        return when (type) {
            "Ammo" -> ammunitionDao.getAmmoByDiameter(diameter.toDouble())
            "Rimfire" -> ammunitionDao.getRimfireByDiameter(diameter.toDouble())
            "Bullet" -> ammunitionDao.getBulletByDiameter(diameter.toDouble())
            "Muzzload" -> ammunitionDao.getMuzzloadByDiameter(diameter.toDouble())
            "Shotgun" -> ammunitionDao.getShotgunByDiameter(diameter)
            else -> getAllAmmunition()
        }
    }

    /**
     * Gets all ammunition by type and polymorphic diameter or cartridge argument.
     * Yields an empty list if the lookup fails.
     *
     * @param type Ammunition type.
     * @param cartridge Cartridge name, or "Custom" for all bullets.
     * @param diameter Diameter text, parsed as Double for Bullet.
     */
    fun getAmmunitionByTypeAndCartridgeOrDiameter(type: String, cartridge: String, diameter: String): Flow<List<Ammunition>> {

        // The try only covers building the flow, so it catches a non-numeric diameter in the
        // Bullet branch. Errors raised later while the returned flow is collected still reach the
        // collector.
        return try {

            // For Bullet, "Custom" ignores the diameter, and any other cartridge value is ignored
            // in favour of the diameter.
            when (type) {
                "Ammo" -> ammunitionDao.getAmmoByCartridge(cartridge)
                "Rimfire" -> ammunitionDao.getRimfireByCartridge(cartridge)
                "Shotgun" -> ammunitionDao.getShotgunByCartridge(cartridge)
                "Muzzload" -> ammunitionDao.getMuzzloadByCartridge(cartridge)
                "Bullet" -> when (cartridge) {
                    "Custom" -> ammunitionDao.getBullet()
                    else -> ammunitionDao.getBulletByDiameter(diameter.toDouble())
                }
                else -> getAllAmmunition()
            }
        } catch (e: Exception) {
            // Emits a single empty list and completes.
            flowOf(emptyList())
        }
    }

    /**
     * Returns list of combined cartridge types.
     */
    private fun getAllCartridges(): Flow<List<CartridgeData>> {

        // combine waits for all four sources before emitting, and the merged list keeps the order
        // Ammo, Muzzload, Rimfire, Shotgun.
        return combine(
            listOf(
                getAmmoCartridges(),
                getMuzzloadCartridges(),
                getRimfireCartridges(),
                getShotgunCartridges()
            )
        ) { array -> array.flatten().toList() }
    }

    /**
     * Gets all Ammo cartridges.
     */
    private fun getAmmoCartridges(): Flow<Array<CartridgeData>> {
        // The type tag must match the type keys accepted by the lookup functions above.
        return ammunitionDao.getAmmoCartridges().map { array -> array.map { CartridgeData(it.cartridgeName, it.diameterText, "Ammo") }.toTypedArray() }
    }

    /**
     * Gets all Bullet cartridges.
     */
    private fun getBulletCartridges(): Flow<Array<CartridgeData>> {
        return ammunitionDao.getBulletCartridges().map { array -> array.map { CartridgeData(it.cartridgeName, it.diameterText, "Bullet") }.toTypedArray() }
    }

    /**
     * Gets all Muzzload cartridges.
     */
    private fun getMuzzloadCartridges(): Flow<Array<CartridgeData>> {
        return ammunitionDao.getMuzzloadCartridges().map { array -> array.map { CartridgeData(it.cartridgeName, it.diameterText, "Muzzload") }.toTypedArray() }
    }

    /**
     * Gets all Rimfire cartridges.
     */
    private fun getRimfireCartridges(): Flow<Array<CartridgeData>> {
        return ammunitionDao.getRimfireCartridges().map { array -> array.map { CartridgeData(it.cartridgeName, it.diameterText, "Rimfire") }.toTypedArray() }
    }

    /**
     * Gets all Shotgun cartridges.
     */
    private fun getShotgunCartridges(): Flow<Array<CartridgeData>> {
        return ammunitionDao.getShotgunCartridges().map { array -> array.map { CartridgeData(it.cartridgeName, it.diameterText, "Shotgun") }.toTypedArray() }
    }
}

/**
 * On every emission of any flow, emits the latest values of all flows that have emitted at least once
 */
inline fun <reified T> instantCombine(vararg flows: Flow<T>): Flow<List<T>> = channelFlow {
    val size = flows.size
    // Use false as "not yet emitted" marker
    val lastValues = Array<Pair<Boolean, T?>>(size) { Pair(false, null as T?) }

    // Each flow is collected in its own child coroutine, so a flow that has not emitted yet does
    // not hold back the others; the result completes only after every flow completes.
    flows.forEachIndexed { index, flow ->
        launch {
            flow.collect { value ->
                lastValues[index] = Pair(true, value)

                // Only values of flows that have already emitted are sent
                @Suppress("UNCHECKED_CAST")
                val numbers = lastValues.filter { it.first }.map { it.second } as List<T>
                // List positions do not match flow indices until all flows have emitted: with
                // three flows where only the third has emitted, the list is just [third].
                send(numbers)
            }
        }
    }
}
