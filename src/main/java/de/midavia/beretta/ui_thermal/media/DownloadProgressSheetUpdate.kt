/*
 * Pushes one download step to the fragment's progress sheet: it sets a media download title and a
 * counter formatted from currentFile and maxFiles, then sets the given progress value.
 */
package de.midavia.beretta.ui_thermal.media

import de.midavia.beretta.ui_thermal.R

internal class DownloadProgressSheetUpdate(
    private val fragment: ThermalMediaFragment,
    private val currentFile: Int,
    private val maxFiles: Int,
    private val progress: Float
) {

    suspend fun update() {
        fragment.firmwareUpdateSheet.setIndicationText(
            fragment.getString(R.string.title_media_download),
            fragment.getString(R.string.file_counter_progress, currentFile, maxFiles)
        )
        fragment.firmwareUpdateSheet.setProgress(progress)
    }

}
