package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.IOScope
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.ifs.domain.GuiScreen
import de.midavia.beretta.shared.ifs.domain.GuiWidget
import de.midavia.beretta.shared.ifs.domain.toGuiScreenConfigData
import de.midavia.beretta.shared.ifs.domain.toNetworkDataModel
import de.midavia.beretta.shared.ifs.domain.toSingleWidgetConfigData
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.Serializable

@Serializable
open class IFSDevice : Device, BLEDevice, CypressSOC, Parcelable {
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Fallback timeout for commands given no explicit one. When null, 4000 is used.
     */
    var debugTimeOut: Long? = null

    suspend fun sendAllProfilesAndScreens(
        progressCallback: ((Double) -> Unit)? = null
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        IOScope.launch {
            // Null entries are dropped, so later profiles shift down to lower slot indices; slot
            // numbers follow list position, not any id in the profile.
            val profiles = retrieveCombatProfiles().filterNotNull()
            // Progress reaches 1.0 with the last profile slot
            val lastProfileIndex = IFS_MAX_PROFILES - 1

            // Each profile's Ballistics screens are sent before its profile definition. Other
            // screen types are skipped but still advance screenIndex.
            profiles.forEachIndexed { profileIndex, combatProfile ->
                combatProfile.retrieveScreens().forEachIndexed { screenIndex, guiScreen ->
                    when (guiScreen) {
                        is GuiScreen.Ballistics -> {
                            try {
                                sendCompleteScreenConfig(profileIndex, screenIndex, guiScreen, debugTimeOut)
                            } catch (e: Exception) {
                                // The first failure resumes with that error and stops the upload,
                                // so later slots are not sent and lastUploadDate keeps its old
                                // value.
                                continuation.saveResumeWithException(e)
                                return@launch
                            }
                        }
                        else -> Unit
                    }
                }
                try {
                    sendDefineProfile(profileIndex, combatProfile, debugTimeOut)
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                    return@launch
                }
                // Progress is the slot index over 7, so slot 0 reports 0.0, slot 3 reports about
                // 0.43 and slot 7 reports 1.0.
                progressCallback?.invoke((profileIndex.toDouble() / lastProfileIndex))
            }

            // Slots with no profile get a disabled default, so all IFS_MAX_PROFILES slots are
            // written on every upload. With 3 profiles, slots 3 to 7 are disabled.
            for (i in profiles.size until IFS_MAX_PROFILES) {
                // Send de-activate profile for (possibly) non existent/removed profiles
                val combatProfile = CombatProfile.withDefault(i).apply { enabled = false }
                try {
                    sendDefineProfile(i, combatProfile, debugTimeOut)
                } catch (e: Exception) {
                    continuation.saveResumeWithException(e)
                    return@launch
                }
                progressCallback?.invoke((i.toDouble() / lastProfileIndex))
            }

            // Reached only after every slot was sent without error.
            lastUploadDate = Date()
            continuation.saveResumeWith(Unit)
        }
    }

    /**
     * Suspends until sendCommand's callback fires. A non-null error resumes the caller with that
     * exception.
     */
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendSingleGuiWidgetConfig(
        profileIndex: Int, // Profile number
        screenIndex: Int,  // Screen number
        widgetIndex: Int,
        guiWidget: GuiWidget,
        timeout: Long? = null,
    ) = suspendCancellableCoroutine<Unit> { cont ->
        sendCommand(
            command = Command.GUIWIDGETCONFIG,
            bs = guiWidget.toSingleWidgetConfigData(
                profileIndex,
                screenIndex,
                widgetIndex
            ).encode(),
            timeout = timeout ?: debugTimeOut ?: 4000L,
            callback = { error ->
                if (error != null) {
                    cont.saveResumeWithException(error)
                } else {
                    cont.saveResumeWith(Unit)
                }
            }
        )
    }

    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendCompleteScreenConfig(
        profileIndex: Int,
        screenIndex: Int,
        guiScreen: GuiScreen,
        timeout: Long? = null,
    ) = suspendCancellableCoroutine<Unit> { cont ->
        sendCommand(
            command = Command.GUISCREENCONFIG,
            bs = guiScreen.toGuiScreenConfigData(
                profileIndex,
                screenIndex
            ).encode(),
            timeout = timeout ?: debugTimeOut ?: 4000L,
            callback = { error ->
                if (error != null) {
                    cont.saveResumeWithException(error)
                } else {
                    cont.saveResumeWith(Unit)
                }
            }
        )
    }

    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendDefineProfile(
        profileIndex: Int, // Profile number
        combatProfile: CombatProfile,
        timeout: Long? = null,
    ) = suspendCancellableCoroutine<Unit> { cont ->
        sendCommand(
            command = Command.PROFILECONFIG,
            bs = combatProfile.toNetworkDataModel(profileIndex).encode(),
            timeout = timeout ?: debugTimeOut ?: 4000L,
            callback = { error ->
                if (error != null) {
                    cont.saveResumeWithException(error)
                } else {
                    cont.saveResumeWith(Unit)
                }
            }
        )
    }

    /**
     * progressCallback is handed to sendCommand unchanged.
     */
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    suspend fun sendCartridgeList(
        list: CartridgeList,
        timeout: Long? = null,
        progressCallback: ((Double) -> Unit)? = null,
    ) = suspendCancellableCoroutine<Unit> { cont ->
        sendCommand(
            command = Command.CARTRIDGELIST,
            bs = list.toBuffer().array(),
            timeout = timeout ?: debugTimeOut ?: 4000L,
            callback = { error ->
                if (error != null) {
                    cont.saveResumeWithException(error)
                } else {
                    cont.saveResumeWith(Unit)
                }
            },
            progressCallback = progressCallback
        )
    }

    /**
     * Callback-based rather than suspending. The caller's callback gets the raw error or null.
     */
    @Throws(NoBleDevice::class, OtherOperationActive::class)
    open fun sendGui(
        guiElement: GUIElement,
        timeout: Long? = null,
        callback: (Throwable?) -> Unit
    ) {
        // prefer the given timeout, then the debug timeout
        val value = timeout ?: debugTimeOut ?: 4000L

        // GUIElement must fit in 12 bytes or ByteBuffer throws BufferOverflowException. Bytes it
        // leaves unwritten stay zero and are still sent.
        val payload = ByteBuffer.allocate(12)
        // Set before writing, so every multi-byte field is little-endian.
        payload.order(ByteOrder.LITTLE_ENDIAN)
        guiElement.toBuffer(payload) // builds byte-array

        sendCommand(
            command = Command.GUIPOS,
            bs = payload.array(),
            timeout = value,
            callback = { error -> callback(error) }
        )
    }

    companion object {
        /**
         * Fixed slot count. Every full upload writes exactly this many profile slots.
         */
        private const val IFS_MAX_PROFILES = 8
    }
}
