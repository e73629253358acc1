package de.midavia.beretta.shared.ifs.domain

/**
 * Represents the synchronization state of local IFS configuration data
 * compared to the data on the IFS device.
 */
sealed class IfsConfigDataState {
    /**
     * Configuration data is out of date. Indicates that some local changes
     * have not been uploaded to the IFS device.
     */
    object OutOfDate : IfsConfigDataState()

    /**
     * Local configuration data might still differ from that
     * on the IFS device.
     */
    object PotentiallyStale : IfsConfigDataState()

    /**
     * Configuration data is up to date. Indicates that the IFS device runs
     * on the same data as present locally.
     */
    object UpToDate : IfsConfigDataState()
}
