/*
 * Maps a ballistic engine configuration to its network data model and to a localized label, each
 * through a when over the sealed subtypes.
 */
package de.midavia.beretta.shared.ifs.domain

import android.content.Context
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.ifs.datasource.network.BallisticEngineConfigData

fun BallisticEngineConfiguration.toDataModel(): BallisticEngineConfigData {
    return when (this) {
        is BallisticEngineConfiguration.InternalEngine -> {
            BallisticEngineConfigData(
                ballisticEngine = engineUsed,
                settings = if(useInternalWindData) 1 else 0
            )
        }
    }
}

fun BallisticEngineConfiguration.toDisplayString(context: Context): String {
    return when (this) {
        is BallisticEngineConfiguration.InternalEngine ->
            context.getString(R.string.internal_engine)
    }
}
