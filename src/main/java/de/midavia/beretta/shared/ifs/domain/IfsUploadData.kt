package de.midavia.beretta.shared.ifs.domain

import android.os.Parcelable
import java.util.Date

/**
 * Interface to be implemented by all data classes that will be uploaded
 * to the IFS device.
 */
interface IfsUploadData : Parcelable {

    /**
     * Timestamp of the last upload of this data to the IFS device.
     * Null if never uploaded.
     */
    var lastUpload: Date?

    /**
     * Timestamp of the last download of this data from the IFS device.
     * Null if never downloaded.
     */
    var lastDownload: Date?

    /**
     * Timestamp when this data was last modified locally.
     * Used to determine if local changes need to be uploaded.
     */
    var lastLocalChange: Date?

    /**
     * Determines the current data state based on the upload, download and
     * local change timestamps and the last connection to the IFS device.
     *
     * @param lastConnected The timestamp of the last connection to the IFS device
     * @return The current data state as [IfsConfigDataState]
     */
    fun checkDataState(lastConnected: Date): IfsConfigDataState {
        // The var properties are copied into locals so the null checks below can smart-cast them
        // and every branch reads the same values.
        val lastUpload = this.lastUpload
        val lastLocalChange = this.lastLocalChange
        val lastDownload = this.lastDownload
        // The first matching branch wins, so OutOfDate is checked before PotentiallyStale, and
        // PotentiallyStale before UpToDate. With all three timestamps null, the result is
        // PotentiallyStale.
        return when {
            // Case: Data has never been uploaded and there has been a local change
            lastUpload == null && lastLocalChange != null -> IfsConfigDataState.OutOfDate

            // Case: Local changes were made after the last upload
            lastUpload != null && lastLocalChange != null && lastUpload < lastLocalChange -> {
                IfsConfigDataState.OutOfDate
            }

            // Case: Never uploaded, but changed locally after the last connection
            lastUpload == null && lastLocalChange != null && lastLocalChange > lastConnected -> {
                IfsConfigDataState.OutOfDate
            }

            // Case: Configuration data is possibly not correct, because the IFS device
            //       may have newer data than locally present.
            lastDownload != null && lastConnected > lastDownload -> {
                IfsConfigDataState.PotentiallyStale
            }

            // Case: Configuration data is possibly not correct, because the IFS device
            //       may have newer data than locally present; never downloaded and
            //       last connected before the last upload.
            lastDownload == null && lastUpload != null && lastConnected < lastUpload -> {
                IfsConfigDataState.PotentiallyStale
            }

            // Case: Last upload is after last local change
            lastUpload != null && lastLocalChange != null && lastUpload > lastLocalChange -> {
                IfsConfigDataState.UpToDate
            }

            // Case: Never uploaded and never changed locally, but downloaded after the last connection
            lastUpload == null && lastDownload != null && lastLocalChange == null && lastConnected < lastDownload -> {
                IfsConfigDataState.UpToDate
            }

            // Default: Data state is possibly not correct
            else -> IfsConfigDataState.PotentiallyStale
        }
    }
}
