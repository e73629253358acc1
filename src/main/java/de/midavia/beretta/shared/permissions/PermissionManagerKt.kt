/*
 * Shared contract that requests several permissions and returns each one's grant result.
 */
@file:JvmName("PermissionManagerKt")

package de.midavia.beretta.shared.permissions

import androidx.activity.result.contract.ActivityResultContracts

val PERMISSION_MAN_CONTRACT = ActivityResultContracts.RequestMultiplePermissions()
