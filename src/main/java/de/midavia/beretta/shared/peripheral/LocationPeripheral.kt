/*
 * Tracks whether location can be used and delivers one-shot location fixes through flows.
 * toggleCheck turns the GPS provider switch and the two location permissions into a
 * PeripheralState, and the internalState setter mirrors it into the state flow.
 * requestCurrentLocation asks the fused provider for a high-accuracy fix and publishes it,
 * together with the caller's flags, on locationUpdate. Here the state changes only when
 * internalState is assigned, which this class does in toggleCheck.
 */
package de.midavia.beretta.shared.peripheral

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener
import de.midavia.beretta.shared.peripheral.PeripheralState.NotSupported
import de.midavia.beretta.shared.peripheral.PeripheralState.PermissionDenied
import de.midavia.beretta.shared.peripheral.PeripheralState.PermissionGranted
import de.midavia.beretta.shared.peripheral.PeripheralState.Undetermined
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class LocationPeripheral(
    val context: Context,
    systemService: String = Context.LOCATION_SERVICE,
    associatedPermissions: List<String> = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
) : Peripheral(systemService, associatedPermissions) {

    private var pingJob: Job? = null

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Created on first use, so building a LocationPeripheral does not touch Play services until a
     * location is requested.
     */
    private val fusedLocationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Null until the first non-null fix. LocationUpdate has no custom equals, so each new fix is a
     * distinct instance and is emitted even when its coordinates repeat.
     */
    val locationUpdate: MutableStateFlow<LocationUpdate?> = MutableStateFlow(null)

    /**
     * The initial Undetermined is a plain initializer and does not run this setter, which matters
     * because _state does not exist yet at that point.
     */
    override var internalState: PeripheralState = Undetermined
        set(value) {
            _state.value = value
            field = value
        }
    /**
     * Seeded through the getter, so it starts as Undetermined.
     */
    private val _state = MutableStateFlow(internalState)
    val state: StateFlow<PeripheralState> = _state

    /**
     * Must stay below _state, because toggleCheck assigns internalState and its setter writes
     * _state.
     */
    init {
        toggleCheck()
    }

    fun isProviderEnabled(): Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /**
     * Returns as soon as the request is registered, without suspending, and the fix arrives later
     * on locationUpdate. The permission lint is suppressed rather than checked, so callers are
     * expected to see PermissionGranted in state first.
     */
    @SuppressLint("MissingPermission")
    suspend fun requestCurrentLocation(withAltitude: Boolean, onlyWindInfo: Boolean, onlyAltitude: Boolean) {
        // Token that never requests cancellation
        fusedLocationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, object : CancellationToken() {
            // Returns itself and never calls the listener, so the request runs until the provider
            // answers.
            override fun onCanceledRequested(p0: OnTokenCanceledListener): CancellationToken = this

            override fun isCancellationRequested() = false
        }).addOnSuccessListener { result ->
            if (result == null) {
                // A null result is logged and leaves locationUpdate at its previous value.
                Timber.w("High accuracy callback: no location available")
                return@addOnSuccessListener
            }
            Timber.i("High accuracy callback: lat: ${result.latitude} lon: ${result.longitude} alt: ${result.altitude}")
            locationUpdate.value = LocationUpdate(result, withAltitude, onlyWindInfo, onlyAltitude)
        }.addOnFailureListener {
            Timber.e(it, "Current location request failed")
        }
    }

    fun toggleCheck() {
        // Both permissions must pass: fine and coarse granted with GPS off gives
        // PermissionGranted(false), while coarse alone gives PermissionDenied.
        internalState = locationManager?.let{it ->
            val peripheralEnabled = it.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                PermissionGranted(peripheralEnabled)
            } else {
                PermissionDenied
            }
        } ?: NotSupported
    }
}
