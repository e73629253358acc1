/*
 * Models the ballistic engine choice as a sealed, parcelable and serializable hierarchy;
 * InternalEngine passes engine code 0 to the base and holds a mutable wind-data flag.
 */
package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
sealed class BallisticEngineConfiguration(
    val engineUsed: Int
) : Parcelable {

    @Parcelize
    @Serializable
    data class InternalEngine(
        var useInternalWindData: Boolean
    ) : BallisticEngineConfiguration(0)

    companion object
}
