/*
 * Bundles five injected dependencies into an Android ViewModel and exposes each as a public
 * property, so they outlive configuration changes with the ViewModel; it defines no logic of its
 * own.
 */
package de.midavia.beretta.ui_thermal.media

import androidx.lifecycle.ViewModel
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.ConnectionLiveData
import de.midavia.beretta.shared.MediaStoreHandler
import de.midavia.devices.domain.thermal.guide.GuideThermalService
import java.io.File
import javax.inject.Inject
import javax.inject.Named

/**
 * The File parameter is resolved through the "localFiles" qualifier, so a binding provided under
 * exactly that name must exist for injection to succeed.
 */
class ThermalMediaViewModel @Inject constructor(
    val mediaStoreHandler: MediaStoreHandler,
    val connectionLiveData: ConnectionLiveData,
    val guideThermalService: GuideThermalService,
    val appBroadcast: AppBroadcast,
    @Named("localFiles") val localFilesCollection: File,
) : ViewModel() {

}
