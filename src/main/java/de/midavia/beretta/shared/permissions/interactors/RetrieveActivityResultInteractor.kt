package de.midavia.beretta.shared.permissions.interactors

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import de.midavia.beretta.shared.permissions.ResultCallback
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * An Interactor that helps executing/launching Intents, returning its result.
 */
class RetrieveActivityResultInteractor @Inject constructor(
    registry: ActivityResultRegistry,
) {

    companion object {
        const val RESULT_KEY = "retrieveResultFromActivityAction"
    }

    private var callback: ResultCallback<ActivityResult>? = null

    private val retrieveActivityResultLauncher: ActivityResultLauncher<Intent> =
        registry.register(
            RESULT_KEY,
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // Without an active collector, callback is null and the result is discarded.
            callback?.onResult?.invoke(it)
        }

    /**
     * Execute launches the provided intent and prepares a callback for the result
     * of the intent execution.
     * [retrieveActivityResultLauncher] takes care of managing the result delivery.
     */
    fun execute(
        intent: Intent,
    ): Flow<ActivityResult> = callbackFlow {

        // Must be set before launch; the flow emits at most one ActivityResult and completes.
        callback = object : ResultCallback<ActivityResult> {
            override val onResult: (ActivityResult) -> Unit =
                {
                    trySend(it)
                    channel.close()
                }
        }

        // Nothing runs until the flow is collected; each collection launches the intent again.
        retrieveActivityResultLauncher.launch(intent)

        // Cancelling the collector also detaches the callback, so a later result goes nowhere.
        awaitClose {
            callback = null
        }
    }
}
