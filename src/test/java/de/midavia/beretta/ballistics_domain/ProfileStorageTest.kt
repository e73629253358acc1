/*
 * Tests ProfileRepository and AmmunitionRepository on the database that DatabaseModule builds for
 * the test application. They cover saving, ordering, linking, duplicating and deleting profiles
 * and bullet profiles, and querying the seeded factory ammunition and suggestions. Both
 * repositories share one database, so a bullet profile saved through ProfileRepository feeds the
 * suggestion query. Reads are flows, of which each check takes the first emission.
 */
package de.midavia.beretta.ballistics_domain

import android.app.Application
import de.midavia.beretta.ballistics_domain.di.DatabaseModule
import de.midavia.beretta.ballistics_domain.model.Ammunition
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.CartridgeData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef
import de.midavia.beretta.ballistics_domain.repository.AmmunitionRepository
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Rifle and bullet profiles kept in ballistics.db (seeded from the factory ammunition asset). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileStorageTest {

    /**
     * Built when JUnit creates the test instance, so once per test, and closed in close()
     * afterwards.
     */
    private val database = DatabaseModule().provideAppDatabase(RuntimeEnvironment.getApplication())
    private val profiles = ProfileRepository(database.profileDao(), database.bulletProfileDao(), database.dopeCardSettingsDao(), database.ammunitionDao())
    private val ammunition = AmmunitionRepository(database.ammunitionDao())

    @After
    fun close() = database.close()

    @Test
    fun saveLoadReorderDuplicateAndDeleteProfiles(): Unit = runBlocking {
        val cartridge = CartridgeData("308 Winchester", "0.308", "Ammo")
        // saveProfile returns the new row id as a Long; the sort, link and lookup calls below take
        // it as an Int.
        val hunting = profiles.saveProfile(Profile(profileName = "Hunting", rifleName = "Bolt", cartridge = cartridge)).toInt()
        val range = profiles.saveProfile(Profile(profileName = "Range", cartridge = cartridge)).toInt()
        profiles.setSortIndexOfProfile(hunting, 1)
        profiles.setSortIndexOfProfile(range, 0)
        // The list follows sortIndex, not insertion order: Range was saved second but has index 0.
        assertEquals(listOf("Range", "Hunting"), profiles.list.first().map { it.profile.profileName })

        val bullet = profiles.saveBulletProfile(BulletProfile(manufacturer = "Federal", cartridge = "308 Winchester",
            style = "Sierra MatchKing BTHP", weight = 168.0, ballisticCoefficient = 0.462, muzzleVelocity = 2650.0, diameter = 0.308)).toInt()
        // The cross reference makes the bullet an associated bullet of the profile, while
        // saveCurrentBulletProfileToProfile separately marks it as current; both are checked
        // below.
        profiles.insertProfileBulletProfileCrossRef(ProfileBulletProfileCrossRef(hunting, bullet))
        profiles.saveCurrentBulletProfileToProfile(hunting, bullet)
        val loaded = profiles.getProfile(hunting).first()
        assertEquals("Bolt", loaded.profile.rifleName)
        assertEquals(bullet, loaded.currentBulletProfile!!.bulletProfileId)
        assertEquals(listOf(bullet), loaded.associatedBulletProfiles.map { it.bulletProfileId })

        // The copy gets the name plus " copy" and a bullet profile of its own, with the same style
        // but a different id.
        assertTrue(profiles.duplicateProfile(loaded))
        val copy = profiles.list.first().single { it.profile.profileName == "Hunting copy" }
        assertEquals("Sierra MatchKing BTHP", copy.currentBulletProfile!!.style)
        assertTrue(copy.currentBulletProfile!!.bulletProfileId != bullet)

        profiles.deleteProfile(copy.profile.id)
        profiles.deleteBulletProfile(bullet)
        // Deleting the copy leaves the originals in their order. Deleting the bullet must clear
        // both the current bullet and the association of the profile that used it.
        assertEquals(listOf("Range", "Hunting"), profiles.list.first().map { it.profile.profileName })
        val withoutBullet = profiles.getProfile(hunting).first()
        assertNull(withoutBullet.currentBulletProfile)
        assertTrue(withoutBullet.associatedBulletProfiles.isEmpty())
    }

    @Test
    fun factoryAmmunitionByCartridge(): Unit = runBlocking {
        // Matches seeded loads by type together with cartridge name or diameter; exactly three
        // manufacturers are expected for this cartridge.
        val loads = ammunition.getAmmunitionByTypeAndCartridgeOrDiameter("Ammo", "308 Winchester", "0.308").first()
        assertEquals(setOf("Federal", "Hornady", "Winchester"), loads.map { it.manufacturer }.toSet())
        assertTrue(loads.all { it.cartridgeName == "308 Winchester" && it.muzzleVelocity > 2500 })
        assertTrue(ammunition.cartridgeList.first().any { it.name == "6.5 Creedmoor" && it.isOfType(Ammunition.AmmunitionType.CENTERFIRE) })

        // A stored bullet profile of a factory load is offered again as a suggestion with the factory data.
        profiles.saveBulletProfile(BulletProfile(bulletProfileName = "mine", manufacturer = "Hornady", cartridge = "6.5 Creedmoor", style = "ELD Match"))
        // The saved profile carries only names, without velocity or BC. single() demands exactly
        // one suggestion for the cartridge, and the checks after it demand that it carries the
        // factory values.
        val suggestion = profiles.getBulletProfileSuggestions("6.5 Creedmoor").single()
        // A delta of 0.0 demands exact equality with the factory data.
        assertEquals(2710.0, suggestion.muzzleVelocity, 0.0)
        assertEquals(0.646, suggestion.ballisticCoefficient, 0.0)
    }
}
