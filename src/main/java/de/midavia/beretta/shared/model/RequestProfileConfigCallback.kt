/*
 * Bridges a byte-array result callback to a coroutine waiting for a CombatProfile. The bytes are
 * decoded as ProfileConfigData and converted to the domain model before being passed on. A failure
 * from the Result itself or from decoding goes to saveResumeWithException.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.ifs.datasource.network.ProfileConfigData
import de.midavia.beretta.shared.ifs.datasource.network.toDomainModel
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.saveResumeWith
import de.midavia.beretta.shared.saveResumeWithException
import java.util.Date
import kotlinx.coroutines.CancellableContinuation

class RequestProfileConfigCallback(val continuation: CancellableContinuation<CombatProfile>): (Result<ByteArray>) -> Unit {

    override fun invoke(result: Result<ByteArray>) {
        try {
            val combatProfile = ProfileConfigData.decode(result.getOrThrow()).toDomainModel()
            // Set before resuming, so the caller receives the profile with its download time
            // already filled in.
            combatProfile.lastDownload = Date()
            saveResumeWith(continuation, combatProfile)
        } catch (e: Exception) {
            saveResumeWithException(continuation, e)
        }
    }
}
