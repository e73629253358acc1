package de.midavia.beretta.shared.permissions.interactors

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import de.midavia.beretta.shared.permissions.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * An Interactor that requests runtime permissions, returning the result.
 *
 * Returns a Flow of Map<String, Boolean>. The String is a permission name, the Boolean
 * tells whether it was granted.
 */
class AskPermissionsInteractor @Inject constructor(
    registry: ActivityResultRegistry,
) {

    companion object {
        const val RESULT_KEY = "askPermissionsInteractor"
    }

    /**
     * Set only while an execute flow is being collected; when null, results are dropped.
     */
    private var callback: ResultCallback<Map<String, Boolean>>? = null

    private val retrieveActivityResultLauncher: ActivityResultLauncher<Array<String>> =
        registry.register(
            RESULT_KEY,
            ActivityResultContracts.RequestMultiplePermissions(),
        ) {
            callback?.onResult?.invoke(it)
        }

    /**
     * Ask for the permissions provided.
     */
    fun execute(
        permissions: List<String>,
    ): Flow<Map<String, Boolean>> = callbackFlow {

        // Installed before launching, so a result that arrives right away is not lost; emits once,
        // then closes the flow.
        callback = object : ResultCallback<Map<String, Boolean>> {
            override val onResult: (Map<String, Boolean>) -> Unit =
                {
                    trySend(it)
                    channel.close()
                }
        }

        retrieveActivityResultLauncher.launch(permissions.toTypedArray())

        // Suspends until the result closes the channel or the collector cancels; either way the
        // callback is detached.
        awaitClose {
            callback = null
        }
    }
}
