/*
 * Process-wide singleton holding two mutable sets of permission names, plus a grant check that
 * delegates to Context.hasPermission.
 */
package de.midavia.beretta.shared.permissions

import android.content.Context
import de.midavia.beretta.shared.hasPermission
import java.util.HashSet

object PermissionManager {

    val registeredPermissions: HashSet<String> = HashSet<String>()

    val askedPermissions: HashSet<String> = HashSet<String>()

    fun checkPermissionGranted(context: Context, permission: String): Boolean = context.hasPermission(permission)
}
