/*
 * Tests BallisticsWebService against a local ProfileServiceStandIn server that knows one user, and
 * tests the user repository on its own database from DatabaseModule. Before each test the base-URL
 * system property points at that server and the service is built, so build() must read the
 * property then. After each test the property is cleared and the server closed.
 */
package de.midavia.beretta.ballistics_web

import android.app.Application
import de.midavia.beretta.ballistics_domain.di.DatabaseModule
import de.midavia.beretta.ballistics_domain.model.UserDomain
import de.midavia.beretta.ballistics_domain.model.toDatabaseEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.devices.web.ProfileServiceStandIn

/** The profile web service account: log in, store and fetch profiles; the user kept in user.db. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileServiceTest {

    /**
     * Started while the test instance is created, so baseUrl is available when pointAtStandIn
     * runs.
     */
    private val server = ProfileServiceStandIn(mapOf("hunter" to "s3cret")).start()
    private lateinit var service: BallisticsWebService

    @Before
    fun pointAtStandIn() {
        System.setProperty(Endpoints.BASE_URL_PROPERTY, server.baseUrl)
        service = BallisticsWebService.build()
    }

    @After
    fun stop() {
        // Cleared so that a service built later without setting the property does not aim at this
        // server, which is closed next.
        System.clearProperty(Endpoints.BASE_URL_PROPERTY)
        server.close()
    }

    @Test
    fun logInKeepsTheUserAndAWrongPasswordIsRefused(): Unit = runBlocking {
        // A wrong password yields false rather than an exception.
        assertFalse(service.verifyUserInfo("hunter", "guess"))
        assertTrue(service.verifyUserInfo("hunter", "s3cret"))

        val module = DatabaseModule()
        val database = module.provideUserDatabase(RuntimeEnvironment.getApplication())
        val users = module.provideUserRepository(module.provideUserDao(database))
        // The user table starts empty, so getUser emits null before the insert.
        assertNull(users.getUser().first())
        users.insertUser(UserDomain("hunter", "s3cret", verified = true).toDatabaseEntity())
        // The stored entity must map back to a domain user with a null third field and verified
        // set to true.
        assertEquals(UserDomain("hunter", "s3cret", null, true), users.getUser().first())
        users.deleteUser()
        assertNull(users.getUser().first())
        database.close()
    }

    @Test
    fun storeAndFetchProfiles(): Unit = runBlocking {
        // Values for every ProfileDto field, by position. The checks below read back the scope
        // model, velocity, cartridge and the density-altitude flag, which is false as the last
        // argument.
        val profile = ProfileDto(
            "Elk, 300 yd", 1.0, 1.5, 100, "Eliminator", "Eliminator III", "EL3", 100, "", "", 0,
            "Factory", "G1", 2650.0, 0.462, 168.0, "Sierra MatchKing BTHP", "Federal", "308 Winchester",
            59.0, 1200.0, 29.92, 78.0, 90.0, 10.0, 2500.0, "ft", "F", "inHg", "mph", "manual", false,
        )
        service.sendProfile("hunter", profile)
        // The server may not have stored the profile when sendProfile returns, so the test polls
        // it every 20 ms for up to 5 s before reading back.
        withTimeout(5000) { while (server.profilesOf("hunter").isEmpty()) delay(20) }

        assertEquals(listOf("Elk, 300 yd"), service.getProfileNames("hunter"))
        // The !! fails the test if no profile of that name comes back.
        val fetched = service.getProfileByName("hunter", "Elk, 300 yd")!!
        assertEquals("Eliminator III", fetched.scopeModel)
        assertEquals(2650.0, fetched.muzzleVelocity, 0.0)
        assertEquals("308 Winchester", fetched.cartridge)
        assertFalse(fetched.densityAltitudeActive)

        // The service refuses a profile of an unknown user, and the caller learns of it.
        assertThrows(Exception::class.java) { runBlocking { service.sendProfile("nobody", profile) } }
    }
}
