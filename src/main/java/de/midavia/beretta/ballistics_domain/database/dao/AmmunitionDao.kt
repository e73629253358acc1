/*
 * Read-only Room queries over the ammunition tables, each returning a whole table or rows filtered
 * by cartridge name or by diameter or gauge. Every method except getSpecificAmmo returns a Flow,
 * and Room emits a fresh list whenever a table it reads changes. Some tables are read into more
 * than one type, such as rimfireAmmunition into both Rimfire and DefaultCartridgeEntity; Room
 * fills each type's fields from the columns with the same names.
 */
package de.midavia.beretta.ballistics_domain.database.dao

import androidx.room.Dao
import androidx.room.Query
import de.midavia.beretta.ballistics_domain.model.Ammo
import de.midavia.beretta.ballistics_domain.model.Bullet
import de.midavia.beretta.ballistics_domain.model.BulletCartridgeEntity
import de.midavia.beretta.ballistics_domain.model.DefaultCartridgeEntity
import de.midavia.beretta.ballistics_domain.model.Muzzload
import de.midavia.beretta.ballistics_domain.model.Rimfire
import de.midavia.beretta.ballistics_domain.model.Shotgun
import de.midavia.beretta.ballistics_domain.model.ShotgunCartridgeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AmmunitionDao {

    @Query("SELECT * FROM ammo")
    fun getAmmo(): Flow<List<Ammo>>

    /**
     * DESC puts the rows with the highest type value first; rows that share a type value have no
     * set order.
     */
    @Query("SELECT * FROM ammo WHERE cartridgeName == :cartridge ORDER BY type DESC")
    fun getAmmoByCartridge(cartridge: String): Flow<List<Ammo>>

    /**
     * This is exact equality on a Double, so the caller must pass the same value that is stored in
     * caliber; 0.3081 does not match a stored 0.308.
     */
    @Query("SELECT * FROM ammo WHERE caliber == :diameter ORDER BY type DESC")
    fun getAmmoByDiameter(diameter: Double): Flow<List<Ammo>>

    @Query("SELECT * FROM bulletCartridgesAmmunition")
    fun getBulletCartridges(): Flow<List<BulletCartridgeEntity>>

    @Query("SELECT * FROM bulletAmmunition")
    fun getBullet(): Flow<List<Bullet>>

    @Query("SELECT * FROM bulletAmmunition WHERE caliber == :diameter ORDER BY cartridgeName DESC")
    fun getBulletByDiameter(diameter: Double): Flow<List<Bullet>>

    /**
     * LIKE compares the gauge as text and treats % and _ in the argument as wildcards, so "12"
     * matches only a gauge of exactly 12, while "12%" also matches any gauge that starts with 12.
     */
    @Query("SELECT * FROM shotgunCartridgesAmmunition WHERE gauge LIKE :diameter ORDER BY type DESC")
    fun getShotgunByDiameter(diameter: String): Flow<List<Shotgun>>

    @Query("SELECT * FROM rimfireAmmunition WHERE caliber == :diameter ORDER BY cartridgeName DESC")
    fun getRimfireByDiameter(diameter: Double): Flow<List<Rimfire>>

    @Query("SELECT * FROM muzzleloadingAmmunition WHERE caliber == :diameter ORDER BY cartridgeName DESC")
    fun getMuzzloadByDiameter(diameter: Double): Flow<List<Muzzload>>

    /**
     * For a one-row result Room maps the first matching row, so if several rows share all three
     * values, only one of them comes back.
     */
    @Query("SELECT * FROM ammo WHERE manufacturer == :manufaturer AND description == :style AND cartridgeName == :cartridge")
    suspend fun getSpecificAmmo(manufaturer: String, style: String, cartridge: String): Ammo

    /**
     * The comma join keeps only the pairs of rows where id equals type; rows with no partner in
     * the other table are left out.
     */
    @Query("SELECT * FROM ammo, cartridgesAmmunition WHERE id == type")
    fun getAmmoCartridges(): Flow<List<DefaultCartridgeEntity>>

    @Query("SELECT * FROM shotgunCartridgesAmmunition")
    fun getShotgunCartridges(): Flow<List<ShotgunCartridgeEntity>>

    @Query("SELECT * FROM rimfireAmmunition")
    fun getRimfireCartridges(): Flow<List<DefaultCartridgeEntity>>

    @Query("SELECT * FROM shotgunCartridgesAmmunition WHERE cartridgeName == :cartridge ORDER BY cartridgeName DESC")
    fun getShotgunByCartridge(cartridge: String): Flow<List<Shotgun>>

    @Query("SELECT * FROM rimfireAmmunition WHERE cartridgeName == :cartridge ORDER BY cartridgeName DESC")
    fun getRimfireByCartridge(cartridge: String): Flow<List<Rimfire>>

    @Query("SELECT * FROM muzzleloadingAmmunition")
    fun getMuzzload(): Flow<List<Muzzload>>

    @Query("SELECT * FROM muzzleloadingAmmunition WHERE cartridgeName == :cartridge ORDER BY cartridgeName DESC")
    fun getMuzzloadByCartridge(cartridge: String): Flow<List<Muzzload>>

    @Query("SELECT * FROM shotgunCartridgesAmmunition")
    fun getShotgun(): Flow<List<Shotgun>>

    @Query("SELECT * FROM muzzleloadingAmmunition")
    fun getMuzzloadCartridges(): Flow<List<DefaultCartridgeEntity>>

    @Query("SELECT * FROM rimfireAmmunition")
    fun getRimfire(): Flow<List<Rimfire>>

}
