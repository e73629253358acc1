/*
 * Declares an injectable view model that receives a device manager and a profile repository
 * through its constructor but defines no members.
 */
package de.midavia.beretta.ui_device_list

import androidx.lifecycle.ViewModel

import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.device_manager.DeviceManager

import javax.inject.Inject

class DeviceListViewModel @Inject constructor(
    private val deviceManager: DeviceManager,
    private val profileRepo: ProfileRepository
) : ViewModel()
