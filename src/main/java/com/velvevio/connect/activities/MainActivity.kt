/*
 * Hosts the app's main screen. It keeps the splash screen up until the device manager is
 * initialized, requests location permissions in a way that depends on the Android version, and
 * inflates the main layout. While the activity is resumed, two collectors run: one turns the view
 * model's logging state into a snackbar or an error dialog, and the other carries out screen
 * commands from AppBroadcast, such as fullscreen, orientation, dialogs, snackbars, toasts and the
 * loading overlay. Both collectors start in onResume and are cancelled in onPause, which also
 * saves the device manager state. At most one alert dialog is held at a time, in alertDialog.
 */
package com.velvevio.connect.activities

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velvevio.connect.R
import com.velvevio.connect.extensions.showLoggingErrorDialog
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.device_manager.DeviceManager
import de.midavia.beretta.shared.ActivityViewModel
import de.midavia.beretta.shared.logging.LoggingState
import de.midavia.beretta.shared.peripheral.LocationPeripheral
import de.midavia.beretta.shared.permissions.interactors.AskPermissionsInteractor
import de.midavia.beretta.user_feedback.FeedbackHandler
import de.midavia.beretta.user_feedback.UserFeedbackHandler
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), FeedbackHandler {

    /**
     * Assigned in onCreate before any other use; onBackPressed and the logging collector in
     * onResume both read it.
     */
    private lateinit var activityViewModel: ActivityViewModel
    @Inject
    lateinit var askPermissionInteractor: AskPermissionsInteractor

    /**
     * Directory whose direct children are deleted on every resume.
     */
    @Inject
    @Named("tmpFiles")
    lateinit var tmpFiles: File

    @Inject
    lateinit var deviceManager: DeviceManager

    @Inject
    lateinit var appBroadcast: AppBroadcast

    @Inject
    lateinit var locationPeripheral: LocationPeripheral

    /**
     * Built in onCreate with this activity passed as both arguments, so it is set before onStart
     * calls initializeFeedbackHandler.
     */
    override lateinit var userFeedbackHandler: UserFeedbackHandler

    /**
     * Broadcast collector handle, replaced on each resume and cancelled on each pause.
     */
    var appBroadcastJob: Job? = null
    var scanJob: Job? = null
    /**
     * The dialog currently shown, if any. showAlertDialog replaces it, hideAlertDialog clears it,
     * and AlertDialogPatchMessage broadcasts change its text.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Logging-state collector handle, replaced on each resume and cancelled on each pause.
     */
    var job: Job? = null

    // On Android 11 the location permissions are requested at runtime in onCreate
    var askedPermissions = Build.VERSION.SDK_INT != Build.VERSION_CODES.R

    /**
     * Loading overlay, assigned only after setContentView. inAnimation and outAnimation switch its
     * visibility.
     */
    lateinit var progressBarHolder: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userFeedbackHandler = UserFeedbackHandler.Factory.build(this, this)

        activityViewModel = ViewModelProvider(this)[ActivityViewModel::class.java]

        // The splash stays while this predicate returns true, so it hides once deviceManager
        // reports it is initialized.
        this.installSplashScreen().setKeepOnScreenCondition {
            return@setKeepOnScreenCondition !(this.deviceManager.isInitialized)
        }

        // On API 30 the requests run in sequence: fine location is asked for only after the coarse
        // request's flow emits, and askedPermissions turns true only when the fine request's flow
        // emits.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            // Coarse location first, then fine location
            lifecycleScope.launch {
                askPermissionInteractor.execute(listOf(Manifest.permission.ACCESS_COARSE_LOCATION)).collect {
                    askPermissionInteractor.execute(listOf(Manifest.permission.ACCESS_FINE_LOCATION)).collect {
                        askedPermissions = true
                    }
                }
            }
        }

        // On API 31 both permissions are requested at once through the platform call with request
        // code 1235. Other versions request nothing here.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ), 1235
            )
        }

        locationPeripheral.toggleCheck()

        setContentView(R.layout.activity_main)
        Timber.i("on Create")
        // Must follow setContentView, because the view does not exist before the layout is
        // inflated.
        progressBarHolder = findViewById(R.id.progressBarHolder)
    }

    override fun onBackPressed() {
        try {
            val activeNavHost = activityViewModel.activeNavHost
            // The default back behaviour runs only when a nav host exists and cannot navigate up.
            // If activeNavHost is null, the back press does nothing.
            if (activeNavHost != null && !activeNavHost.navigateUp()) {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            // Any failure while navigating is logged as a warning instead of crashing the
            // activity.
            Timber.w(e)
        }
    }

    override fun onStart() {
        super.onStart()
        initializeFeedbackHandler(lifecycle)
    }

    override fun onResume() {
        super.onResume()
        Timber.i("on resume")

        // Runs on its own Main-dispatcher scope rather than lifecycleScope, so only the explicit
        // cancel in onPause stops it.
        job = CoroutineScope(Dispatchers.Main).launch {
            activityViewModel.loggingState.collect { state: LoggingState ->
                val cancelCallback = {
                    activityViewModel.snackbarReference?.dismiss()
                    activityViewModel.snackbarReference = null
                }
                // Logging shows the view model's snackbar. Idle dismisses that snackbar and clears
                // its reference. Error shows a dialog whose callback stops logging.
                when (state) {
                    is LoggingState.Logging -> {
                        val activity = this@MainActivity
                        activityViewModel.showSnackBar(activity)
                    }

                    is LoggingState.Idle -> {
                        cancelCallback()
                    }

                    is LoggingState.Error -> {
                        // Falls back to a fixed text when the throwable carries no message.
                        showLoggingErrorDialog(this@MainActivity, state.t.message ?: "No message provided") {
                            activityViewModel.stopLogging()
                        }
                    }
                }
            }
        }.also { job ->
            job.invokeOnCompletion {
            }
        }

        // Cancelled in onPause like job, so each resume starts a single new collector.
        appBroadcastJob = appBroadcast.broadcast
            .onEach { broadcast ->
                when (broadcast) {
                    is AppBroadcast.ScreenBroadcast.EnableFullscreen -> {
                        setFullscreen()
                    }

                    is AppBroadcast.ScreenBroadcast.DisableFullscreen -> {
                        disableFullScreen()
                    }

                    is AppBroadcast.ScreenBroadcast.ScreenOrientationLocked -> {
                        // LOCKED keeps the current orientation until an Unspecified broadcast or
                        // setFullscreen resets it.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    }

                    is AppBroadcast.ScreenBroadcast.ScreenOrientationUnspecified -> {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }

                    is AppBroadcast.ScreenBroadcast.HideAlertDialog -> {
                        hideAlertDialog()
                    }

                    is AppBroadcast.ScreenBroadcast.AlertDialogPatchMessage -> {
                        // Changes only the dialog already on screen. It does nothing when no
                        // dialog is shown.
                        alertDialog?.setMessage(broadcast.message)
                    }

                    is AppBroadcast.ScreenBroadcast.DoNotShowAgainDialog -> {
                        // Passes the checkbox callback so the dialog shows a "do not show again"
                        // box.
                        showAlertDialog(
                            broadcast.title,
                            broadcast.message,
                            broadcast.positiveCallback,
                            broadcast.negativeCallback,
                            broadcast.cancelable,
                            broadcast.onDismiss,
                            broadcast.okButtonText,
                            broadcast.cancelButtonText,
                            broadcast.doNotShowAgainCallback,
                        )
                    }

                    is AppBroadcast.ScreenBroadcast.InputTextDialog -> {
                        // Passes the text callback by name, leaving doNotShowAgainCallback null,
                        // so a text field is shown instead of a checkbox.
                        showAlertDialog(
                            broadcast.title,
                            broadcast.message,
                            broadcast.positiveCallback,
                            broadcast.negativeCallback,
                            broadcast.cancelable,
                            broadcast.onDismiss,
                            broadcast.okButtonText,
                            broadcast.cancelButtonText,
                            textInputCallback = broadcast.textInputCallback,
                        )
                    }

                    is AppBroadcast.ScreenBroadcast.AlertDialogData -> {
                        showAlertDialog(
                            broadcast.title,
                            broadcast.message,
                            broadcast.positiveCallback,
                            broadcast.negativeCallback,
                            broadcast.cancelable,
                            broadcast.onDismiss,
                            broadcast.okButtonText,
                            broadcast.cancelButtonText
                        )
                    }

                    is AppBroadcast.ScreenBroadcast.ShowSnackbar -> {
                        // Params are spread as format arguments only when the list is non-null and
                        // non-empty; otherwise the resource string is used as is.
                        val message = if (!broadcast.messageParams.isNullOrEmpty()) {
                            getString(broadcast.messageResId, *broadcast.messageParams!!.toTypedArray())
                        } else {
                            getString(broadcast.messageResId)
                        }

                        Snackbar.make(
                            findViewById<View>(android.R.id.content),
                            message,
                            Snackbar.LENGTH_SHORT
                        ).apply {
                            // The action button is always added, labelled from actionResId.
                            // Tapping it runs the optional action and then dismisses the snackbar.
                            setAction(getString(broadcast.actionResId)) {
                                broadcast.action?.invoke()
                                dismiss()
                            }
                        }.show()
                    }

                    is AppBroadcast.ScreenBroadcast.ShowToast -> {
                        Toast.makeText(
                            this@MainActivity,
                            broadcast.text,
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is AppBroadcast.ScreenBroadcast.ShowLoading -> {
                        inAnimation()
                    }

                    is AppBroadcast.ScreenBroadcast.StopShowLoading -> {
                        outAnimation()
                    }

                    else -> {}
                }
            }.launchIn(lifecycleScope)

        // listFiles returns null when tmpFiles is not a directory, in which case nothing is
        // deleted. Results of delete are ignored.
        try {
            tmpFiles.listFiles()?.forEach { file ->
                file.delete()
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    override fun onPause() {
        Timber.i("on Pause")
        super.onPause()
        // The collectors and scanJob are cancelled and deviceManager state is saved on every pause.
        job?.cancel()
        appBroadcastJob?.cancel()
        scanJob?.cancel()
        // Runs on every pause, after the collectors are cancelled.
        deviceManager.save(this)
    }

    /**
     * Builds and shows a dialog in place of any current one. If okButtonText or cancelButtonText
     * is null, the platform's OK or Cancel text is used. Each button is added only when its
     * callback is non-null, so with neither callback the dialog has no buttons.
     */
    fun showAlertDialog(
        title: String,
        message: String,
        positiveCallback: (() -> Unit)? = null,
        negativeCallback: (() -> Unit)? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        okButtonText: String?,
        cancelButtonText: String?,
        doNotShowAgainCallback: ((checked: Boolean) -> Unit)? = null,
        textInputCallback: ((text: String) -> Unit)? = null
    ) {
        val okText = okButtonText ?: getString(android.R.string.ok)
        val cancelText = cancelButtonText ?: getString(android.R.string.cancel)

        // Dismissing the previous dialog first keeps alertDialog from losing track of a dialog
        // that is still on screen.
        hideAlertDialog()
        var checkboxView: View? = null
        if (doNotShowAgainCallback != null) {
            checkboxView = View.inflate(this, R.layout.dialog_checkbox, null)
            checkboxView.findViewById<CheckBox>(R.id.checkbox).apply {
                text = getString(R.string.checkbox_do_not_show_again)
            }
        }

        // The text input layout is inflated into checkboxView and becomes the dialog's custom
        // view.
        if (textInputCallback != null) {
            checkboxView = View.inflate(this, R.layout.dialog_text_input, null)
            checkboxView.findViewById<EditText>(R.id.text).apply {
                hint = getString(R.string.dialog_enter_file_name)
            }
        }

        alertDialog = AlertDialog.Builder(this).apply {
            setTitle(title)
            // A blank message is left out, so the dialog shows no empty message area.
            if (message.isNotBlank()) {
                setMessage(message)
            }
            setCancelable(cancelable)
            checkboxView?.let { setView(it) }
            if (positiveCallback != null) {
                // On the positive click, positiveCallback runs first. Then the checkbox state and
                // the entered text are read from the view at click time and passed to their
                // callbacks.
                setPositiveButton(okText) { _, _ ->
                    positiveCallback()
                    if (doNotShowAgainCallback != null) {
                        doNotShowAgainCallback(checkboxView!!.findViewById<CheckBox>(R.id.checkbox).isChecked)
                    }
                    if (textInputCallback != null) {
                        textInputCallback(checkboxView!!.findViewById<EditText>(R.id.text).text.toString())
                    }
                }
            }
            if (negativeCallback != null) {
                // The negative button reports the checkbox state but never the entered text.
                setNegativeButton(cancelText) { _, _ ->
                    negativeCallback()
                    if (doNotShowAgainCallback != null) {
                        doNotShowAgainCallback(checkboxView!!.findViewById<CheckBox>(R.id.checkbox).isChecked)
                    }
                }
            }
            if (onDismiss != null) {
                // Runs on every dismissal, including when hideAlertDialog closes this dialog to
                // make way for a new one.
                setOnDismissListener {
                    onDismiss()
                }
            }
        }.create()
        alertDialog?.show()
    }

    fun hideAlertDialog() {
        alertDialog?.dismiss()
        alertDialog = null
    }

    /**
     * Besides setting the fullscreen flag and hiding the action bar, this resets the orientation
     * to unspecified and keeps the screen on.
     */
    fun setFullscreen() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        actionBar?.hide()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Reverses setFullscreen by forcing not-fullscreen and letting the screen turn off. The
     * requested orientation is not changed.
     */
    fun disableFullScreen() {
        actionBar?.show()
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        )
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * A 5 ms fade-in, so the overlay appears almost at once.
     */
    private fun inAnimation() {
        val inAnimation = AlphaAnimation(0f, 1f)
        inAnimation.duration = 5
        progressBarHolder.animation = inAnimation
        progressBarHolder.visibility = View.VISIBLE
    }

    /**
     * A 200 ms fade-out, after which the overlay is GONE and takes no layout space.
     */
    private fun outAnimation() {
        val outAnimation = AlphaAnimation(1f, 0f)
        outAnimation.duration = 200
        progressBarHolder.animation = outAnimation
        progressBarHolder.visibility = View.GONE
    }
}
