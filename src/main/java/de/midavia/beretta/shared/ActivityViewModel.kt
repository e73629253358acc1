package de.midavia.beretta.shared

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import com.google.android.material.snackbar.Snackbar
import de.midavia.beretta.shared.logging.LoggingState
import de.midavia.beretta.shared.logging.ProductionLogger
import de.midavia.beretta.shared.logging.TcpClientLogger
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

/**
 * ActivityViewModel provides a clause-regulated interplay between the view and the navigation
 * controller and furthermore calls the Logger when destroyed for pushing remaining data.
 */
class ActivityViewModel @Inject constructor(private val prodLogger: ProductionLogger) :
    ViewModel() {
    /**
     * Variables to hold the reference to the own visible navigation host and snackbar if it exists.
     */
    var activeNavHost: NavController? = null
    /**
     * Stays null until showSnackBar runs. Until then stopLogging dismisses nothing.
     */
    var snackbarReference: Snackbar? = null

    /**
     * Logging interplay, just passes through the potential options to the Logger.
     */
    val loggingState: StateFlow<LoggingState> = prodLogger.logState
    fun startLogging(tcpClientLogger: TcpClientLogger) =
        prodLogger.startLogging(tcpClientLogger)

    /**
     * While logging is activated, a snackbar is shown to indicate it and to allow deactivating it.
     * Additionally the snackbar reference is stored.
     */
    @Suppress("DEPRECATION")
    fun showSnackBar(activity: Activity) {
        // LENGTH_INDEFINITE keeps the bar visible until dismissed. The reference is kept so
        // stopLogging can dismiss it. A second call overwrites it, so only the newest bar is
        // tracked.
        snackbarReference = Snackbar.make(
            activity.findViewById(android.R.id.content),
            "Logging enabled!",
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(activity.baseContext.getString(android.R.string.cancel)) {
                stopLogging() // Immediately stop logging, dismiss of snackbar is triggered in the function
            }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // Drop the reference once the bar is gone, also when its view is detached.
                    if (snackbarReference === transientBottomBar) snackbarReference = null
                }
            })
        snackbarReference?.show()
    }

    /**
     * Stops the logger and dismisses the snackbar (if visible).
     */
    fun stopLogging() {
        prodLogger.stopLogging()
        snackbarReference?.dismiss()
    }

    /**
     * When whole ViewModel is destroyed then stop logging as well to push remaining data.
     */
    override fun onCleared() {
        super.onCleared()
        // onCleared runs only when the owner is finally finished, not on configuration changes, so
        // logging survives a rotation.
        prodLogger.stopLogging()
    }
}
