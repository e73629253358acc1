/*
 * Loads the connection-assistant step list for one device from a bundled JSON asset and streams
 * its states into a flow collector. The invoke extension first emits Loading. It then picks an
 * asset name from the selected device and the default locale language, and for some devices also
 * from a permission check and the Android version. Next it reads the asset and decodes it into
 * domain models. Any failure becomes a toast response, and the finally block emits Idle after
 * either outcome.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

import android.content.res.AssetManager
import android.os.Build

import de.midavia.beretta.core.AssistantData
import de.midavia.beretta.core.AssistantDto
import de.midavia.beretta.core.DataState
import de.midavia.beretta.core.ProgressBarState
import de.midavia.beretta.core.UIComponent
import de.midavia.beretta.core.toDomainModel
import de.midavia.beretta.shared.bluetooth.scanner.BleScanner
import de.midavia.beretta.shared.model.KnownDevices

import java.io.IOException
import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import timber.log.Timber

internal class CAPagerInitializeData(
    private val selectedDevice: KnownDevices,
    private val viewModel: CAPagerViewModel,
    private val assetManager: AssetManager,
) {
    /**
     * Written as an operator extension on the collector, so a caller can run it inside a flow
     * builder. Emission order is Loading, then exactly one of Data or Response, then Idle.
     */
    suspend operator fun FlowCollector<DataState<List<AssistantData>>>.invoke() {
        emit(DataState.Loading(ProgressBarState.Loading))

        val permissions = when(selectedDevice) {
            KnownDevices.IFS -> {BleScanner.PERMISSIONS}
            KnownDevices.LRF -> {BleScanner.PERMISSIONS}
            else -> viewModel.wifiConnectionManager.permissions
        }

        try {
            val assistantFileName = when (selectedDevice) {
                // German is chosen only when the default language matches "de", so a de-AT locale
                // also gets the de file. Every other language falls back to the English asset.
                KnownDevices.IFS -> if (Locale.getDefault().language == Locale("de").language) "de_AssistantIFS_full.json" else "en_AssistantIFS_full.json"
                KnownDevices.LRF -> if (Locale.getDefault().language == Locale("de").language) "de_AssistantLRF_full.json" else "en_AssistantLRF_full.json"
                // The "_full" asset is used only when permissions are granted and the device runs
                // API 29 (Q) or higher. For example, granted permissions on API 28 still yield
                // de_AssistantC35.json or en_AssistantC35.json.
                KnownDevices.NIGHTHUNTER_C35 -> {
                    val permissionsGranted = viewModel.checkPermissions(viewModel.context, selectedDevice)
                        if (Locale.getDefault().language == Locale("de").language) {
                            if (permissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "de_AssistantC35_full.json" else "de_AssistantC35.json"
                        } else {
                            if (permissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "en_AssistantC35_full.json" else "en_AssistantC35.json"
                        }
                }
                KnownDevices.NIGHTHUNTER_H35 -> {
                    val permissionsGranted = viewModel.checkPermissions(viewModel.context, selectedDevice)
                    if (Locale.getDefault().language == Locale("de").language) {
                        if (permissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "de_AssistantH35_full.json" else "de_AssistantH35.json"
                    } else {
                        if (permissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "en_AssistantH35_full.json" else "en_AssistantH35.json"
                    }
                }
                KnownDevices.NIGHTHUNTER_S35 -> {
                    val permissionsGranted = viewModel.checkPermissions(viewModel.context, selectedDevice)
                    if (Locale.getDefault().language == Locale("de").language) {
                        if (permissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "de_AssistantS35_full.json" else "de_AssistantS35.json"
                    } else {
                        if (permissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "en_AssistantS35_full.json" else "en_AssistantS35.json"
                    }
                }
                    // These five thermal models share one asset pair, and their reduced variant
                    // carries an "_Android" suffix instead of having none.
                    KnownDevices.BURRIS_THERMAL_H50,
                    KnownDevices.BURRIS_THERMAL_H35,
                    KnownDevices.BURRIS_THERMAL_H25,
                    KnownDevices.BURRIS_THERMAL_H_V2,
                    KnownDevices.BURRIS_THERMAL_S_V2 -> {
                        var permissionsGranted = viewModel.checkPermissions(viewModel.context, selectedDevice)
                        if (Locale.getDefault().language == Locale("de").language) {
                            if (permissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "de_AssistantBTH35_50_full.json" else "de_AssistantBTH35_50_Android.json"
                        } else {
                            if (permissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "en_AssistantBTH35_50_full.json" else "en_AssistantBTH35_50_Android.json"
                        }
                    }
                // VERACITY_PH always gets the full asset. Any device not listed reaches error(),
                // which throws IllegalStateException; the generic catch below turns it into the
                // "Unknown error" toast.
                KnownDevices.VERACITY_PH -> if (Locale.getDefault().language == Locale("de").language) "de_AssistantVER_full.json" else "en_AssistantVER_full.json"

                else -> {error("state not known.")}
            }

                // open throws IOException if the named asset is absent, which leads to the "Could
                // not open asset" toast.
                val inputStream = assetManager.open(assistantFileName)
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()

                // String(ByteArray) decodes the buffer with the platform default charset.
                val json = String(buffer)
                // Malformed JSON or fields that do not match AssistantDto throw a serialization
                // exception, which the generic Exception branch handles. Each decoded DTO is
                // mapped to its domain model in list order.
                val assistants = Json.decodeFromString(ListSerializer(AssistantDto.serializer()), json).map { it.toDomainModel() }

                emit(DataState.Data(assistants))
        } catch (e: IOException) {
            // This branch must stay ahead of the Exception catch, because the first matching catch
            // wins and IOException would otherwise be reported as an unknown error.
            Timber.e(e)
            emit(
                DataState.Response(
                    uiComponent = UIComponent.ToastMessage(
                        message = "Could not open asset",
                    )
                )
            )
        } catch (e: Exception) {
            Timber.e(e)
            emit(
                DataState.Response(
                    uiComponent = UIComponent.ToastMessage(
                        message = "Unknown error",
                    ),
                )
            )
        } finally {
            // Runs after both the Data emission and any error Response, so the progress bar
            // returns to Idle after either outcome.
            emit(DataState.Loading(ProgressBarState.Idle))
        }
    }
}
