package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.IOScope
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.ifs.datasource.network.GuiFeatureData
import de.midavia.beretta.shared.ifs.datasource.network.GuiScreenConfigData
import de.midavia.beretta.shared.ifs.datasource.network.GuiScreenConfigGetData
import de.midavia.beretta.shared.ifs.datasource.network.ProfileConfigData
import de.midavia.beretta.shared.ifs.datasource.network.ProfileConfigGetData
import de.midavia.beretta.shared.ifs.datasource.network.toDomainModel
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription
import de.midavia.beretta.shared.ifs.domain.GuiScreen
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import timber.log.Timber
import java.util.Date

@Parcelize
@Serializable
open class IFSDevice : Device(), Parcelable, BLEDevice, CypressSOC {

    /**
     * Keyed by profile slot 0 to 7, with null marking an empty slot.
     */
    private val associatedCombatProfiles = mutableMapOf<Int, CombatProfile?>()

    var supportedWidgets : GuiFeatureDescription? = null

    var debugTimeOut: Long? = null

    @Transient
    private val scope: CoroutineScope = IOScope

    suspend fun requestGuiFeatures(timeout: Long? = null): GuiFeatureDescription =
        suspendCancellableCoroutine { cont ->

            val timeOutMs = timeout ?: debugTimeOut ?: 4000L

            // The timeout is the argument if given, otherwise debugTimeOut, otherwise 4000 ms.
            sendCommand(
                Command.GUIFEATURESGET,
                timeout = timeOutMs
            ) { result ->
                try {
                    val byteData = result.getOrThrow()
                    val guiFeatureData: GuiFeatureDescription =
                        run {
                            val guiFeatureData = GuiFeatureData.decode(byteData)
                            guiFeatureData.toDomainModel()
                        }
                    // Cached for requestScreenConfig, which refuses to run while this is null.
                    supportedWidgets = guiFeatureData
                    Timber.i("Data received: $guiFeatureData")
                    cont.saveResumeWith(guiFeatureData)
                } catch (e: Exception) {
                    cont.saveResumeWithException(e)
                }
            }
        }

    suspend fun requestScreenConfig(
        data: GuiScreenConfigGetData,
        timeout: Long? = null
    ) : GuiScreen =
        suspendCancellableCoroutine { cont ->

            val timeOutMs = timeout ?: debugTimeOut ?: 4000L

            // Fails without sending anything until requestGuiFeatures has stored the supported
            // widgets, which the decode below needs.
            if (supportedWidgets == null) {
                cont.saveResumeWithException(Exception("SupportedDevices Unknown. Query first!"))
            } else {

                sendCommand(
                    Command.GUISCREENCONFIGGET,
                    data.encode(),
                    timeOutMs
                ) { result ->

                    try {
                        val byteData = result.getOrThrow()
                        val guiScreenConfigData = GuiScreenConfigData.decode(byteData)
                        val guiScreen = guiScreenConfigData.toDomainModel(supportedWidgets!!).apply {
                            if (this is GuiScreen.Ballistics) {
                                // Ballistics screens carry the time they were downloaded.
                                setLastDownload(Date())
                            }
                        }

                        Timber.i("Data received: $guiScreen")
                        cont.saveResumeWith(guiScreen)
                    } catch (e: Exception) {
                        cont.saveResumeWithException(e)
                    }
                }
            }
        }

    suspend fun requestProfileConfig(
        data: ProfileConfigGetData,
        timeout: Long? = null
    ) : CombatProfile =
        suspendCancellableCoroutine { continuation ->

            sendCommand(
                Command.PROFILECONFIGGET,
                data.encode(),
                timeout ?: debugTimeOut ?: 4000L
            ) { result ->
                try {
                    val byteData = result.getOrThrow()
                    val combatProfile = ProfileConfigData.decode(byteData).toDomainModel()
                    Timber.i("Data received: $combatProfile")
                    continuation.saveResumeWith(combatProfile)
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                }
            }
        }

    /**
     * Get all screens and profiles from device.
     */
    suspend fun requestAllProfilesAndScreens(progressCallback: ((progress: Double) -> Unit)? = null) {
        suspendCancellableCoroutine<Unit> { continuation ->

            IOScope.launch {

                val profiles = mutableListOf<CombatProfile>()
                // Progress is profileIndex / 7, so it runs from 0.0 at the first slot to 1.0 at
                // the last; slot 3 reports 3/7 ≈ 0.43.
                val totalSize = 8 - 1
                var someDeviceProfileHasChanged = false
                var lastEnabledState = true

                for (profileIndex in 0..7) {

                    val profileRead = try {
                        requestProfileConfig(ProfileConfigGetData(profileIndex), debugTimeOut)
                    } catch (e: Exception) {
                        // The first failed read resumes the caller with the exception and stops
                        // the loop. Disabled slots already seen have been set to null by then.
                        continuation.saveResumeWithException(e)
                        return@launch
                    }
                    // An enabled profile following a disabled one triggers a re-send of everything
                    someDeviceProfileHasChanged = someDeviceProfileHasChanged || (!lastEnabledState && profileRead.enabled)
                    lastEnabledState = profileRead.enabled

                    if (!profileRead.enabled) {
                        associatedCombatProfiles[profileIndex] = null
                        progressCallback?.invoke(profileIndex.toDouble() / totalSize)
                        continue
                    }

                    val recalculatedScreens = mutableListOf<GuiScreen>()
                    // Ballistics screens are fetched again from the device, None screens are
                    // dropped and all other screens are kept as read, so the kept screens end up
                    // packed to the front.
                    profileRead.retrieveScreens().forEachIndexed { index, screen ->
                        if (screen is GuiScreen.Ballistics) {
                            recalculatedScreens.add(
                                try {
                                    requestScreenConfig(GuiScreenConfigGetData(profileIndex, index), debugTimeOut)
                                } catch (e: Exception) {
                                    continuation.saveResumeWithException(e)
                                    return@launch
                                }
                            )
                        } else if (screen !is GuiScreen.None) {
                            recalculatedScreens.add(screen)
                        }
                        progressCallback?.invoke(profileIndex.toDouble() / totalSize)
                    }
                    // All six slots are cleared first so that none of the old screens remain
                    // behind the packed list. Screens at slots 0, 2 and 3 with slot 1 None become
                    // 0, 1 and 2, and slots 3 to 5 become None.
                    for (screenIndex in 0..5) {
                        profileRead.modifyScreen(screenIndex, GuiScreen.None())
                    }
                    recalculatedScreens.forEachIndexed { index, screen ->
                        try {
                            screen.setScreenIndex(index)
                            profileRead.modifyScreen(index, screen)
                        } catch (e: Exception) { /* Ignore */ }
                    }
                    profiles.add(profileRead)
                    progressCallback?.invoke(profileIndex.toDouble() / totalSize)
                }
                // All eight slots are reset first, because enabled profiles are re-indexed from 0
                // and any slots above their count must end up empty.
                IntRange(0, 7).forEach { modifyAssociatedCombatProfiles(it, null) }
                profiles.forEachIndexed { index, profile ->
                    profile.setProfileIndex(index)
                    modifyAssociatedCombatProfiles(index, profile)
                }
                // This is reached only after all eight profiles have been read without error.
                setLastDownloadDate(Date())

                if (someDeviceProfileHasChanged) {
                    // Progress of the re-send goes to the same callback.
                    sendAllProfilesAndScreens { progressCallback?.invoke(it) }
                }

                continuation.saveResumeWith(Unit)
            }
        }
    }
}
