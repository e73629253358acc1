/*
 * Holds progress, busy flag and failure of a table data upload.
 */
package de.midavia.beretta.ui_veracity.upload_data

data class TableDataUploadState(
    val progress : Double = 0.0,
    val uploading : Boolean = false,
    val exception : Exception? = null
)
