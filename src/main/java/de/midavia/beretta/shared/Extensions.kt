/*
 * Gathers shared top-level helpers for the app: byte-array and buffer handling for device data,
 * guards that run work only when a BLE device is connected, dialogs, toasts and snackbars, sharing
 * files through a FileProvider, unit labels and number formatting, and coroutine utilities. The
 * guard helpers check the connection first and then the firmware, and only afterwards show the
 * snackbar or dialog they were given and call the callback. The two do-not-show dialogs read and
 * write flags in one private SharedPreferences file. The shared DecimalFormat is only ever cloned
 * before it is changed.
 */
package de.midavia.beretta.shared

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.ifs.domain.IfsConfigDataState
import de.midavia.beretta.shared.model.BLEDevice
import de.midavia.beretta.shared.units.MeasurementUnit
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.text.DecimalFormat
import java.util.TimeZone
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Name of the private SharedPreferences file that both buildShareAlert and
 * conditionallyShowDarkModeAlert read and write.
 */
const val SHARED_PREFERENCES_USER_INFO = "UserInfo"

/**
 * Key in that file; when it is true, buildShareAlert returns null instead of a dialog.
 */
const val CONNECTIVITY_DO_NOT_SHOW_AGAIN_FLAG = "do_not_show"
/**
 * Key in that file; when it is true, conditionallyShowDarkModeAlert returns without showing
 * anything.
 */
const val DARK_MODE_WARNING_DO_NOT_SHOW_AGAIN_FLAG = "dm_do_not_show"

/**
 * Passing this group as parent lets the root element's layout params be resolved against it, while
 * by default the view is not attached, so the caller adds it.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * Builds but does not show an indefinite snackbar on the activity's content view. Its cancel
 * action only dismisses it, so callers must dismiss it themselves when their work ends. The !!
 * throws if the content view is missing.
 */
fun FragmentActivity.getSnackBar(message: String): Snackbar {
    val target = findViewById<View?>(android.R.id.content)!!
    val snackbar = Snackbar.make(target, message, Snackbar.LENGTH_INDEFINITE)
    snackbar.setAction(android.R.string.cancel) {
        snackbar.dismiss()
    }

    return snackbar
}

/**
 * Pads with zero bytes or truncates to exactly toSize. For example, 3 bytes padded to 5 gives the
 * 3 bytes plus two 0x00, and 6 bytes cut to 4 keeps the first 4. When the size already matches,
 * the same array instance is returned, not a copy.
 */
fun ByteArray.fillUp(toSize: Int): ByteArray {
    return when {
        size < toSize -> {
            this + ByteArray(toSize - size)
        }
        size > toSize -> {
            this.copyOfRange(0, toSize)
        }
        else -> {
            this
        }
    }
}

/**
 * Always consumes exactly length bytes, so the buffer position moves past any padding, then
 * decodes as ASCII and cuts at the first NUL. For example, bytes 'A','B',0,'C' give "AB". Fewer
 * than length remaining bytes makes ByteBuffer.get throw BufferUnderflowException.
 */
fun ByteBuffer.getString(length: Int): String {
    return ByteArray(length)
        .also { get(it) }
        .toString(Charsets.US_ASCII)
        .substringBefore('\u0000')
}

/**
 * Splits the array into consecutive pieces of chunkSize bytes, with a shorter last piece. For
 * example, 10 bytes with chunkSize 4 give sizes 4, 4 and 2. An empty array gives an empty result.
 */
fun ByteArray.chunked(chunkSize: Int): Array<ByteArray> {
    val arraySize = this.size
    val result = mutableListOf<ByteArray>()

    // Calculate the number of chunks needed
    val numberOfChunks = Math.ceil(arraySize.toDouble() / chunkSize).toInt()

    for (i in 0 until numberOfChunks) {
        val startIndex = i * chunkSize
        // Clamps the last chunk's end to the array size so the slice never runs out of range.
        val endIndex = minOf(startIndex + chunkSize, arraySize)

        // Create a chunk using the slice and the range
        val chunk = slice(startIndex until endIndex).toByteArray()
        result.add(chunk)
    }

    return result.toTypedArray()
}

/**
 * Freezes the current orientation, so rotating the device no longer changes it or recreates the
 * activity.
 */
fun Activity.lockscreenOrientation() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
}

fun Activity.presentToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Uses the decor root view's window token, so it works whichever view currently holds focus.
 */
fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(window.decorView.rootView.windowToken, 0)
}

/**
 * requireActivity throws if the fragment is not attached.
 */
fun Fragment.hideKeyboard() {
    requireActivity().hideKeyboard()
}

/**
 * True only for PERMISSION_GRANTED; any other result counts as not held.
 */
fun Context.hasPermission(permissionType: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permissionType) == PackageManager.PERMISSION_GRANTED
}

/**
 * Runs callback synchronously on the caller's thread only when the device is connected and, unless
 * firmwareUpdateCheck is false, checkFirmwareVersion passes. Otherwise it shows a short toast for
 * the first check that fails and returns without calling callback. The toasts are posted to the
 * main dispatcher, so this may be called from a background thread.
 */
fun <T: BLEDevice> ifOnline(device: T, context: Context, firmwareUpdateCheck: Boolean = true, callback: (device: T) -> Unit) {
    if (!device.connected) {
        // A new scope on Dispatchers.Main, because a Toast has to be created on a thread with a
        // Looper.
        CoroutineScope(Dispatchers.Main).launch {
            val t = Toast.makeText(
                context,
                context.getString(R.string.global_error_device_not_connected),
                Toast.LENGTH_SHORT
            )
            t.show()
        }

        return
    }

    // Only reached for connected devices, so an offline device shows the connection error, never
    // the firmware one.
    if(firmwareUpdateCheck && !device.checkFirmwareVersion()) {
        CoroutineScope(Dispatchers.Main).launch {
            val t = Toast.makeText(
                context,
                context.getString(R.string.global_error_device_firmware_expired),
                Toast.LENGTH_SHORT
            )
            t.show()
        }

        return
    }

    callback.invoke(device)
}

/**
 * The snackbar appears only after the online checks pass and is then handed to callback, which
 * owns dismissing it. If the device fails a check, neither the snackbar nor the callback runs. The
 * firmware check stays enabled here.
 */
fun <T: BLEDevice> Fragment.ifOnlineWithSnackbar(device: T, snackbar: Snackbar, callback: (device: T, snackbar: Snackbar) -> Unit) {
    ifOnline(device, requireContext()) { conDevice ->
        snackbar.show()
        callback.invoke(conDevice, snackbar)
    }
}

/**
 * Same flow as ifOnlineWithSnackbar with a dialog, e.g. one from getNonCancelableAlert. The user
 * cannot close such a dialog, so callback must dismiss it.
 */
fun <T: BLEDevice> Fragment.ifOnlineNonCancelableDialog(
    device: T,
    dialog: AlertDialog,
    callback: (device: T, dialog: AlertDialog) -> Unit
) {
    ifOnline(device, requireContext()) { conDevice ->
        dialog.show()
        callback.invoke(conDevice, dialog)
    }
}

/**
 * Switches to the main thread for the UI. The function returns once show() has been called, not
 * when the user closes the dialog, so onDismiss is the only completion signal.
 */
suspend fun Activity.showLoggingErrorDialog(message: String, onDismiss: () -> Unit) {
    withContext(Dispatchers.Main) {
        AlertDialog.Builder(this@showLoggingErrorDialog).apply {
            setTitle("Logging Error")
            setMessage(message)
            setPositiveButton("OK") { _, _ -> onDismiss() }
            setOnDismissListener { onDismiss() }
            show()
        }
    }
}

/**
 * Checks fine location only.
 */
fun Activity.isLocationPermissionGranted(): Boolean {
    return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
}

/**
 * Below Android 12 (S), BLE scanning depends on fine location. From S on, BLUETOOTH_SCAN and
 * BLUETOOTH_CONNECT must both be granted.
 */
fun Activity.isBluetoothPermissionGranted(): Boolean {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        isLocationPermissionGranted()
    } else {
        hasPermission(Manifest.permission.BLUETOOTH_SCAN)
            && hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
    }
}

/**
 * Side effect: locks the activity orientation before building, so a rotation cannot recreate the
 * activity under the dialog. The dialog is created but not shown. With setCancelable(false), back
 * presses and outside taps do not close it, so the caller must dismiss it.
 */
fun FragmentActivity.getNonCancelableAlert(title: String, message: String): AlertDialog {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

    return AlertDialog.Builder(this@getNonCancelableAlert)
        .setCancelable(false)
        .setTitle(title)
        .setMessage(message)
        .create()
}

/**
 * Mirror of ifOnline without toasts: it runs callback only when the device is disconnected and
 * does nothing otherwise.
 */
fun <T: BLEDevice> Fragment.ifOffline(device: T, callback: (device: T) -> Unit) {
    if (!device.connected) {
        callback.invoke(device)
    }
}

/**
 * Does nothing for an empty list. Each path becomes a content URI through the FileProvider for
 * authorityString. getUriForFile throws IllegalArgumentException for a file outside the provider's
 * configured paths. The send-multiple intent is offered through a chooser titled "Share Logging".
 */
fun Activity.shareLogsIntent(authorityString: String, selectedFiles: List<String>) {
    if (selectedFiles.isNotEmpty()) {
        val uris = ArrayList<Uri>()
        selectedFiles.forEach {
            val uri = FileProvider.getUriForFile(this, authorityString, File(it))
            uris.add(uri)
        }

        val intent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            type = "text/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        //allow app to access URI:
        val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName

            uris.forEach { uri ->
                grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
        }

        startActivity(Intent.createChooser(intent, "Share Logging"))
    }
}

/**
 * Returns null when the user earlier ticked do-not-show. Otherwise it returns a created but not
 * shown platform AlertDialog about the missing internet connection. Toggling the checkbox writes
 * the flag at once, whichever button is pressed afterwards. OK calls onPositiveCallback, and
 * cancel only closes the dialog.
 */
fun Fragment.buildShareAlert(
    onPositiveCallback: () -> Unit
): android.app.AlertDialog? {
    val activity = requireActivity()
    // Despite its name, this holds the whole UserInfo preferences object.
    val firstTime =
        activity.getSharedPreferences(SHARED_PREFERENCES_USER_INFO, AppCompatActivity.MODE_PRIVATE)

    return if (firstTime.getBoolean(CONNECTIVITY_DO_NOT_SHOW_AGAIN_FLAG, false)) {
        null
    } else {
        val view = View.inflate(context, R.layout.dialog_checkbox, null)

        val checkBox: CheckBox = view.findViewById(R.id.checkbox)
        checkBox.text = getString(R.string.checkbox_do_not_show_again)
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            firstTime.edit().putBoolean(CONNECTIVITY_DO_NOT_SHOW_AGAIN_FLAG, isChecked).apply()
        }

        android.app.AlertDialog.Builder(context)
            .setTitle(getString(R.string.at_no_internet_connection))
            .setMessage(getString(R.string.am_no_internet_connection))
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
                onPositiveCallback.invoke()
            }
            .setNegativeButton(android.R.string.cancel) { _: DialogInterface, _: Int ->
            }
            .create()
    }
}

fun FragmentActivity.actionShare(paths: List<String>, authorityString: String) {
    if (paths.isNotEmpty()) {
        val uris = ArrayList<Uri>()
        paths.forEach {
            uris.add(FileProvider.getUriForFile(this, authorityString, File(it)))
        }

        val intent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            type = "*/*"
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/mp4", "image/jpeg"))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }

        //allow app to access URI:
        val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName

            uris.forEach { uri ->
                grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
        }

        startActivity(Intent.createChooser(intent, "Share"))
    }
}

/**
 * Passes the error to AppBroadcast's generic dialog. It uses the throwable's localized message and
 * falls back to the generic string when that is null.
 */
fun Fragment.present(t: Throwable, appBroadcast: AppBroadcast) {
    val title = getString(R.string.at_generic_error)
    val message = t.localizedMessage ?: getString(R.string.am_generic_error)

    appBroadcast.showGenericErrorDialog(title, message)
}

/**
 * Resolves the intent first because startActivity throws ActivityNotFoundException when no
 * activity handles the action. In that case the user gets a toast instead.
 */
fun FragmentActivity.openDisplaySettings() {
    val intent = Intent(Settings.ACTION_DISPLAY_SETTINGS)

    // Verify that the intent can be resolved by the system
    if (this.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
        this.startActivity(intent)
    } else {
        // No settings activity available, inform the user
        Toast.makeText(this, "No matching activity found", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Does nothing once the do-not-show flag is set. Otherwise it shows the recommendation only when
 * the night-mode bits equal UI_MODE_NIGHT_NO, so an undefined night mode also skips it. The
 * checkbox persists the flag immediately. The positive button opens the display settings.
 */
fun Fragment.conditionallyShowDarkModeAlert() {
    val activity = requireActivity()
    val sharedPreferences =
        activity.getSharedPreferences(SHARED_PREFERENCES_USER_INFO, AppCompatActivity.MODE_PRIVATE)

    if (sharedPreferences.getBoolean(DARK_MODE_WARNING_DO_NOT_SHOW_AGAIN_FLAG, false)) {
        return
    }
    // Recommend dark mode only while the light theme is active
    if ((requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        == Configuration.UI_MODE_NIGHT_NO) {
        val view = View.inflate(context, R.layout.dialog_checkbox, null)

        val checkBox: CheckBox = view.findViewById(R.id.checkbox)
        checkBox.text = getString(R.string.checkbox_do_not_show_again)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferences.edit().putBoolean(DARK_MODE_WARNING_DO_NOT_SHOW_AGAIN_FLAG, isChecked)
                .apply()
        }

        // The click handler calls requireActivity, so the fragment must still be attached when the
        // button is pressed.
        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.at_dark_mode_recommendation))
            .setMessage(getString(R.string.am_dark_mode_recommendation))
            .setView(view)
            .setPositiveButton(R.string.btn_pos_dark_mode_recommentation) { _: DialogInterface, _: Int ->
                requireActivity().openDisplaySettings()
            }
            .setNegativeButton(android.R.string.ok) { _: DialogInterface, _: Int ->
                //nothing
            }
            .create()

        alertDialog.show()
    }
}

/**
 * Unconditional variant: no preference check, no night-mode test and no checkbox.
 */
fun Fragment.showDarkModeAlert() {
    val alertDialog = AlertDialog.Builder(requireContext())
        .setTitle(getString(R.string.at_dark_mode_recommendation))
        .setMessage(getString(R.string.am_dark_mode_recommendation))
        .setPositiveButton(R.string.btn_pos_dark_mode_recommentation) { _: DialogInterface, _: Int ->
            requireActivity().openDisplaySettings()
        }
        .setNegativeButton(android.R.string.ok) { _: DialogInterface, _: Int ->
            //nothing
        }
        .create()

    alertDialog.show()
}

/**
 * Forwards upstream values for timeoutMillis. It then cancels collection and closes the channel
 * with a CancellationException whose cause is a TimeoutException. If upstream finishes earlier,
 * the producer still waits out the delay, so the returned flow always ends only after
 * timeoutMillis.
 */
fun <T> Flow<T>.takeUntilTimeout(timeoutMillis: Long): Flow<T> = channelFlow {
    // Define a job to collect from the flow
    val collectionJob = launch {
        collect { value ->
            send(value)
        }
    }

    // Schedule the timeout
    delay(timeoutMillis)

    // If this point is reached, the timeout has occurred
    Timber.i("Timeout exceeded")

    // Cancel the collection job to stop collecting from the upstream flow
    collectionJob.cancel()

    // Close the channel with a cancellation exception indicating timeout
    close(CancellationException("Timeout exceeded: $timeoutMillis", TimeoutException("Timeout exceeded: $timeoutMillis")))
}

/**
 * Clamps the scale into [minFractionDigits, maxFractionDigits] with HALF_EVEN, so with max 2,
 * 1.235 becomes 1.24 and 1.225 becomes 1.22. A value with a negative scale, such as 1E+3, is
 * lifted to minFractionDigits. A copy of the shared formatter, with minFractionDigits as its
 * minimum, then formats the result.
 */
fun bigDecimalToDisplay(
    displayUnitType: MeasurementUnit,
    value: BigDecimal,
    minFractionDigits: Int,
    maxFractionDigits: Int
): String {
    // Calls convert with displayUnitType as both the receiver and the target unit.
    val convertedValue = displayUnitType.convert(value, displayUnitType)

    val newValue = if(convertedValue.scale() < minFractionDigits) {
        convertedValue.setScale(minFractionDigits, RoundingMode.HALF_EVEN)
    } else if (convertedValue.scale() > maxFractionDigits) {
        convertedValue.setScale(maxFractionDigits, RoundingMode.HALF_EVEN)
    } else {
        convertedValue
    }

    // Cloned because formatter is a shared, mutable global, and setting minimumFractionDigits on
    // it would change every other caller's output. Its pattern allows at most seven fraction
    // digits, so a larger maxFractionDigits is rounded further here. For example, 2.5 with min 2
    // and max 3 has scale 1 < 2, becomes 2.50 and prints as "2.50" with the default locale's
    // decimal separator.
    return (formatter.clone() as DecimalFormat)
        .apply { minimumFractionDigits = minFractionDigits }
        .format(newValue)
}

/**
 * Maps a unit name, looked up with MeasurementUnit.getByName, to its long localized label. Inch
 * has a separate dope-card label. Unknown names and units without a branch, such as the
 * velocity-change-with-temperature ones, give an empty string. MRad uses the same resource as its
 * short name.
 */
fun getUnitNameLong(unit: String, context: Context, isDopeCard: Boolean = false): String {
    return when(MeasurementUnit.getByName(unit)) {
        is MeasurementUnit.Distance.MilliMeter -> {
            context.getString(R.string.unit_millimeter_long)
        }
        is MeasurementUnit.Distance.CentiMeter -> {
            context.getString(R.string.unit_centimeter_long)
        }
        is MeasurementUnit.Distance.Meter -> {
            context.getString(R.string.unit_meter_long)
        }
        is MeasurementUnit.Distance.KiloMeter -> {
            context.getString(R.string.unit_kilometer_long)
        }
        is MeasurementUnit.Distance.Thou -> {
            context.getString(R.string.unit_thou_long)
        }
        is MeasurementUnit.Distance.Inch -> {
            if(isDopeCard) {
                context.getString(R.string.unit_inch_long_dope)
            } else {
                context.getString(R.string.unit_inch_long)
            }
        }
        is MeasurementUnit.Distance.Foot -> {
            context.getString(R.string.unit_feet_long)
        }
        is MeasurementUnit.Distance.Yard -> {
            context.getString(R.string.unit_yard_long)
        }
        is MeasurementUnit.Distance.Mile -> {
            context.getString(R.string.unit_mile_long)
        }
        is MeasurementUnit.Pressure.InchOfMercury -> {
            context.getString(R.string.unit_pressure_inHg_long)
        }
        is MeasurementUnit.Pressure.MillimeterOfMercury -> {
            context.getString(R.string.unit_pressure_mmHg_long)
        }
        is MeasurementUnit.Pressure.PoundsPerSquareInch -> {
            context.getString(R.string.unit_pressure_psi_long)
        }
        is MeasurementUnit.Pressure.MilliBar -> {
            context.getString(R.string.unit_pressure_mbar_long)
        }
        is MeasurementUnit.Pressure.MegaPascal -> {
            context.getString(R.string.unit_pressure_mPa_long)
        }
        is MeasurementUnit.Pressure.KiloPascal -> {
            context.getString(R.string.unit_pressure_kPa_long)
        }
        is MeasurementUnit.Pressure.HectoPascal -> {
            context.getString(R.string.unit_pressure_hPa_long)
        }
        is MeasurementUnit.Energy.Jule -> {
            context.getString(R.string.unit_energy_j_long)
        }
        is MeasurementUnit.Energy.FootPound -> {
            context.getString(R.string.unit_energy_foot_pound_long)
        }
        is MeasurementUnit.Temperature.Celsius -> {
            context.getString(R.string.unit_temp_c_long)
        }
        is MeasurementUnit.Temperature.Fahrenheit -> {
            context.getString(R.string.unit_temp_f_long)
        }
        is MeasurementUnit.Angle.MilliRadian -> {
            context.getString(R.string.unit_direction_mil_long)
        }
        is MeasurementUnit.Angle.MinuteOfAngle -> {
            context.getString(R.string.unit_direction_moa_long)
        }
        is MeasurementUnit.Velocity.Knot -> {
            context.getString(R.string.unit_velocity_knot_long)
        }
        is MeasurementUnit.Velocity.KilometersPerHour -> {
            context.getString(R.string.unit_velocity_kmh_long)
        }
        is MeasurementUnit.Velocity.MilesPerHour -> {
            context.getString(R.string.unit_velocity_mih_long)
        }
        is MeasurementUnit.Velocity.FeetPerSecond -> {
            context.getString(R.string.unit_velocity_fts_long)
        }
        is MeasurementUnit.Velocity.MetersPerSecond -> {
            context.getString(R.string.unit_velocity_ms_long)
        }
        is MeasurementUnit.Weight.Pound -> {
            context.getString(R.string.unit_weight_lb_long)
        }
        is MeasurementUnit.Weight.Kilograms -> {
            context.getString(R.string.unit_weight_kg_long)
        }
        is MeasurementUnit.Weight.Grains -> {
            context.getString(R.string.unit_weight_grain_long)
        }
        is MeasurementUnit.Weight.Gram -> {
            context.getString(R.string.unit_weight_gram_long)
        }
        is MeasurementUnit.Angle.Degree -> {
            context.getString(R.string.unit_angle_degree_long)
        }
        is MeasurementUnit.Angle.Clock -> {
            context.getString(R.string.unit_angle_clock_long)
        }
        is MeasurementUnit.Adjustment.Clicks -> {
            context.getString(R.string.unit_clicks_long)
        }
        is MeasurementUnit.Angle.MRad -> {
            context.getString(R.string.unit_direction_mrad)
        }
        else -> {
            ""
        }
    }
}

/**
 * Short-label counterpart of getUnitNameLong. Here inch, MOA and MIL have dope-card variants, and
 * the four velocity-change-with-temperature units are covered as well. Unknown names give an empty
 * string.
 */
fun getUnitShortName(unit: String, context: Context, isDopeCard: Boolean = false): String {
    return when(MeasurementUnit.getByName(unit)) {
        is MeasurementUnit.Distance.MilliMeter -> {
            context.getString(R.string.unit_millimeter_short)
        }
        is MeasurementUnit.Distance.CentiMeter -> {
            context.getString(R.string.unit_centimeter_short)
        }
        is MeasurementUnit.Distance.Meter -> {
            context.getString(R.string.unit_meter_short)
        }
        is MeasurementUnit.Distance.KiloMeter -> {
            context.getString(R.string.unit_kilometer_short)
        }
        is MeasurementUnit.Distance.Thou -> {
            context.getString(R.string.unit_thou_short)
        }
        is MeasurementUnit.Distance.Inch -> {
            if(isDopeCard) {
                context.getString(R.string.unit_inch_short_dope)
            } else {
                context.getString(R.string.unit_inch_short)
            }
        }
        is MeasurementUnit.Distance.Foot -> {
            context.getString(R.string.unit_feet_short)
        }
        is MeasurementUnit.Distance.Yard -> {
            context.getString(R.string.unit_yard_short)
        }
        is MeasurementUnit.Distance.Mile -> {
            context.getString(R.string.unit_mile_short)
        }
        is MeasurementUnit.Pressure.InchOfMercury -> {
            context.getString(R.string.unit_pressure_inHg)
        }
        is MeasurementUnit.Pressure.MillimeterOfMercury -> {
            context.getString(R.string.unit_pressure_mmHg)
        }
        is MeasurementUnit.Pressure.PoundsPerSquareInch -> {
            context.getString(R.string.unit_pressure_psi)
        }
        is MeasurementUnit.Pressure.MilliBar -> {
            context.getString(R.string.unit_pressure_mbar)
        }
        is MeasurementUnit.Pressure.MegaPascal -> {
            context.getString(R.string.unit_pressure_mPa)
        }
        is MeasurementUnit.Pressure.KiloPascal -> {
            context.getString(R.string.unit_pressure_kPa)
        }
        is MeasurementUnit.Pressure.HectoPascal -> {
            context.getString(R.string.unit_pressure_hPa)
        }
        is MeasurementUnit.Energy.Jule -> {
            context.getString(R.string.unit_energy_j)
        }
        is MeasurementUnit.Energy.FootPound -> {
            context.getString(R.string.unit_energy_foot_pound)
        }
        is MeasurementUnit.Temperature.Celsius -> {
            context.getString(R.string.unit_temp_c)
        }
        is MeasurementUnit.Temperature.Fahrenheit -> {
            context.getString(R.string.unit_temp_f)
        }
        is MeasurementUnit.Angle.MinuteOfAngle -> {
            if(isDopeCard) {
                context.getString(R.string.unit_direction_moa_dope)
            } else {
                context.getString(R.string.unit_direction_moa)
            }
        }
        is MeasurementUnit.Angle.MilliRadian -> {
            if(isDopeCard) {
                context.getString(R.string.unit_direction_mil_dope)
            } else {
                context.getString(R.string.unit_direction_mil)
            }
        }
        is MeasurementUnit.Angle.MRad -> {
            context.getString(R.string.unit_direction_mrad)
        }
        is MeasurementUnit.Velocity.Knot -> {
            context.getString(R.string.unit_velocity_knot)
        }
        is MeasurementUnit.Velocity.KilometersPerHour -> {
            context.getString(R.string.unit_velocity_kmh)
        }
        is MeasurementUnit.Velocity.MilesPerHour -> {
            context.getString(R.string.unit_velocity_mih)
        }
        is MeasurementUnit.Velocity.FeetPerSecond -> {
            context.getString(R.string.unit_velocity_fts)
        }
        is MeasurementUnit.Velocity.MetersPerSecond -> {
            context.getString(R.string.unit_velocity_ms)
        }
        is MeasurementUnit.Weight.Pound -> {
            context.getString(R.string.unit_weight_lb)
        }
        is MeasurementUnit.Weight.Kilograms -> {
            context.getString(R.string.unit_weight_kg)
        }
        is MeasurementUnit.Weight.Grains -> {
            context.getString(R.string.unit_weight_grain)
        }
        is MeasurementUnit.Weight.Gram -> {
            context.getString(R.string.unit_weight_gram)
        }
        is MeasurementUnit.Angle.Degree -> {
            context.getString(R.string.unit_angle_degree)
        }
        is MeasurementUnit.Angle.Clock -> {
            context.getString(R.string.unit_angle_clock_short)
        }
        is MeasurementUnit.Adjustment.Clicks -> {
            context.getString(R.string.unit_clicks_u)
        }
        is MeasurementUnit.VelocityChangeWithTemperature.FeetPerSecondWithCelsius -> {
            context.getString(R.string.unit_velocity_temp_ftsc)
        }
        is MeasurementUnit.VelocityChangeWithTemperature.MetersPerSecondWithCelsius -> {
            context.getString(R.string.unit_velocity_temp_msc)
        }
        is MeasurementUnit.VelocityChangeWithTemperature.MetersPerSecondWithFahrenheit -> {
            context.getString(R.string.unit_velocity_temp_msf)
        }
        is MeasurementUnit.VelocityChangeWithTemperature.FeetPerSecondWithFahrenheit -> {
            context.getString(R.string.unit_velocity_temp_ftsf)
        }
        else -> {
            ""
        }
    }
}

/**
 * The JvmName is needed because this extension compiles to a static method taking (String,
 * Context, Boolean), the same signature as the top-level getUnitShortName.
 */
@JvmName("getUnitShortNameOf")
fun String.getUnitShortName(context: Context, isDopeCard: Boolean = false): String = getUnitShortName(this, context, isDopeCard)

/**
 * Trailing-edge debounce: each call cancels the pending job and schedules a new one.
 * destinationFunction therefore runs once, with the last param, after waitMs pass without another
 * call. For example, calls at 0, 100 and 250 ms with a 300 ms wait run once at about 550 ms with
 * the third value. Each debounce() result keeps its own job in the captured variable. Nothing runs
 * once scope is cancelled.
 */
fun <T> debounce(
    waitMs: Long = 300L,
    scope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {

    var debounceJob: Job? = null
    return { param: T ->
        debounceJob?.cancel()
        debounceJob = scope.launch {
            delay(waitMs)
            destinationFunction(param)
        }
    }
}

/**
 * Parameterless form with the same timing and cancellation rules.
 */
fun debounce(
    waitMs: Long = 300L,
    scope: CoroutineScope,
    destinationFunction: () -> Unit
): () -> Unit {

    var debounceJob: Job? = null
    return {
        debounceJob?.cancel()
        debounceJob = scope.launch {
            delay(waitMs)
            destinationFunction()
        }
    }
}

/**
 * Re-evaluated on every call, so it gives the default zone's offset in milliseconds for the
 * current instant, including daylight saving.
 */
val timeZoneOffset: () -> Int = { TimeZone.getDefault().getOffset(System.currentTimeMillis()) }

/**
 * Pattern with at least one integer digit, up to seven fraction digits and no grouping.
 * bigDecimalToDisplay only uses clones of it.
 */
val formatter: DecimalFormat = DecimalFormat("#0.#######")

/**
 * Process-wide scope on the IO dispatcher that is not tied to any lifecycle, so work launched in
 * it outlives screens.
 */
val IOScope = CoroutineScope(Dispatchers.IO)

/**
 * Writes two uppercase hex digits per byte without separators. For example, 0x0A and 0xFF give
 * "0AFF". Shifting and masking with 0xF isolates each nibble even for negative bytes, whose Int
 * form is sign-extended.
 */
fun ByteArray.toHexString(): String {
    val result = StringBuilder()

    for (byte in this) {
        result.append(Character.toUpperCase(Character.forDigit((byte.toInt() shr 4) and 0xF, 16))).append("" + Character.toUpperCase(Character.forDigit(byte.toInt() and 0xF, 16)))
    }

    return result.toString()
}

/**
 * Navigates inside lifecycleScope and only logs an exception instead of crashing. This covers, for
 * example, a direction that is not valid from the current destination after a double tap. The
 * launch is dropped once the lifecycle is destroyed.
 */
fun Fragment.saveNavigate(action: NavDirections) {
    lifecycleScope.launch {
        try {
            findNavController().navigate(action)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

/**
 * A when expression without else must be exhaustive, so a new IfsConfigDataState subtype will not
 * compile until it gets a label here.
 */
fun IfsConfigDataState.toDisplayString(context: Context): String = when(this) {
    is IfsConfigDataState.OutOfDate -> context.getString(R.string.ifs_data_out_of_date)
    is IfsConfigDataState.PotentiallyStale -> context.getString(R.string.ifs_data_potentially_stale)
    is IfsConfigDataState.UpToDate -> context.getString(R.string.ifs_data_up_to_date)
}

/**
 * Resumes only while the continuation is active. A callback that fires after cancellation, or a
 * second time after the first resume, is ignored instead of throwing IllegalStateException.
 */
fun <T> CancellableContinuation<T>.saveResumeWith(value: T) {
    if(isActive) { resumeWith(Result.success(value)) }
}

/**
 * Same guard on the failure path.
 */
fun <T> CancellableContinuation<T>.saveResumeWithException(throwable: Throwable) {
    if(isActive) { resumeWithException(throwable) }
}

/**
 * Plain-function forms for callers that cannot use extension syntax. The JvmNames keep them apart
 * from the extensions, which compile to the same parameter lists.
 */
@JvmName("saveResumeWithValue")
fun <T> saveResumeWith(continuation: CancellableContinuation<T>, value: T) = continuation.saveResumeWith(value)

@JvmName("saveResumeWithThrowable")
fun <T> saveResumeWithException(continuation: CancellableContinuation<T>, throwable: Throwable) =
    continuation.saveResumeWithException(throwable)

/**
 * Returns param when the receiver is true and null when it is false. For example, true.then(5) is
 * 5 and false.then(5) is null. A null param gives null in both cases.
 */
fun <T> Boolean.then(param: T): T? = this.takeIf { it }?.let { _ -> param }
