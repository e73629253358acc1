/*
 * Holds the injected media-store handler, connection state, thermal service, a named local-files
 * directory and an authority string, and exposes them as public properties with no logic of its
 * own.
 */
package de.midavia.beretta.ui_media

import androidx.lifecycle.ViewModel
import de.midavia.beretta.shared.ConnectionLiveData
import de.midavia.beretta.shared.MediaStoreHandler
import de.midavia.devices.domain.thermal.guide.GuideThermalService
import java.io.File
import javax.inject.Inject
import javax.inject.Named

class ThermalMediaViewModel @Inject constructor(
    val mediaStoreHandler: MediaStoreHandler,
    val connectionLiveData: ConnectionLiveData,
    val guideThermalService: GuideThermalService,
    @Named("localFiles") val localFilesCollection: File,
    @Named("authority") val authorityString: String
) : ViewModel()
