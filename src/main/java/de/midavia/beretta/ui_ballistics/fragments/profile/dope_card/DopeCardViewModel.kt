/*
 * Loads one rifle profile by the id from the navigation arguments, turns it into dope card
 * settings, columns and environment, and runs the ballistic engine to fill a range table. Each
 * emission of the profile fills in missing units and defaults, posts the resulting DopeCardData,
 * and then calls calculateDopeCard with that same data. calculateDopeCard runs the engine on the
 * IO dispatcher and posts its output to dopeCardResults. A Mutex taken with tryLock keeps one
 * calculation running at a time; a call that arrives during a running one is dropped, not queued.
 * saveDopeCardSettings writes back whatever settings and columns dopeCardData currently holds.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.midavia.beretta.ballistics_domain.BallisticEngine
import de.midavia.beretta.ballistics_domain.engine.DragFunction
import de.midavia.beretta.ballistics_domain.model.DragTable
import de.midavia.beretta.ballistics_domain.model.engine.BallisticsResult
import de.midavia.beretta.ballistics_domain.model.engine.Column
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardData
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.engine.Environment
import de.midavia.beretta.ballistics_domain.model.profile.AmmunitionData
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.shared.units.UnitSystem
import de.midavia.beretta.ui_ballistics.R
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

@HiltViewModel
class DopeCardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val profileRepository: ProfileRepository,
    private val appBroadcast: AppBroadcast,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * The !! makes construction throw a NullPointerException when the saved state has no profileId
     * entry, so the screen must be opened with that argument.
     */
    val profileId = savedStateHandle.get<Int>("profileId")!!

    /**
     * The init block collects this through asFlow, which observes it for as long as that
     * collection runs, so the repository flow is collected even before any UI observer attaches.
     */
    val rifleProfile: LiveData<RifleProfile> = profileRepository
        .getProfile(profileId)
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Only its scopePrecision is read here, as the last fallback when neither the stored settings
     * nor the profile give a scope precision.
     */
    val scopeData: MutableLiveData<ScopeData> = savedStateHandle.getLiveData("scopeData")
    /**
     * Starts as null and is filled by the init pipeline; saveDopeCardSettings does nothing until
     * then.
     */
    val dopeCardData: MutableLiveData<DopeCardData> = MutableLiveData(null)

    /**
     * Guards calculateDopeCard. It is taken before the engine job starts and released either on an
     * early return or in that job's finally block.
     */
    private val mutex = Mutex()

    init {
        rifleProfile
            .asFlow()
            .onEach { profile ->
                val environment = Environment(profile.profile.environmentConditions)
                // The unit of the zero distance decides the unit system; a name getByName doesn't
                // recognise falls back to imperial.
                val unitSystem = MeasurementUnit.getByName(profile.profile.unitConfigurationData.unitZeroDistance)?.unitSystem ?: UnitSystem.IMPERIAL
                //generate dope card settings only if they are not set, otherwise fill in missing units
                var dopeCardSettings = profile.dopeCardSettings?.apply {
                    // Unlike the other units, lengthUnit is overwritten even on stored settings,
                    // so a profile whose zero distance is in metres always gets METERS here,
                    // whatever was saved before.
                    lengthUnit = when (unitSystem) {
                        UnitSystem.IMPERIAL -> DopeCardSettings.LengthUnit.YARD
                        UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
                    }
                    if(velocityUnit == null) {
                        velocityUnit = when (unitSystem) {
                            UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                            UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
                        }
                    }
                    if(energyUnit == null) {
                        energyUnit = when (unitSystem) {
                            UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                            UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
                        }
                    }
                    if(pathUnit == null) {
                        pathUnit = when (unitSystem) {
                            UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                            UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                        }
                    }
                    if(dropUnit == null) {
                        dropUnit = when (unitSystem) {
                            UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                            UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                        }
                    }
                    // A non-null precision on the profile replaces the stored one, so the
                    // scopeData fallback below only applies when both are null.
                    profile.profile.scopePrecision?.let {
                        scopePrecision = it
                    }
                    if (scopePrecision == null) {
                        scopePrecision = ScopeData.ScopePrecision.fromDisplayString(scopeData.value?.scopePrecision).name
                    }
                } ?: DopeCardSettings(
                    profileId = profile.profile.id,
                    lengthUnit = when (MeasurementUnit.getByName(profile.profile.unitConfigurationData.unitZeroDistance)?.unitSystem) {
                        // An unrecognised unit name gives null here and falls to YARD, which
                        // matches the imperial fallback used for unitSystem.
                        UnitSystem.METRIC -> DopeCardSettings.LengthUnit.METERS
                        else -> DopeCardSettings.LengthUnit.YARD
                    },
                    startRange = 25,
                    endRange = 200,
                    increment = 25,
                    velocityUnit = when (unitSystem) {
                        UnitSystem.IMPERIAL -> MeasurementUnit.Velocity.FeetPerSecond.name
                        UnitSystem.METRIC -> MeasurementUnit.Velocity.MetersPerSecond.name
                    },
                    energyUnit = when (unitSystem) {
                        UnitSystem.IMPERIAL -> MeasurementUnit.Energy.FootPound.name
                        UnitSystem.METRIC -> MeasurementUnit.Energy.Jule.name
                    },
                    pathUnit = when (unitSystem) {
                        UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                        UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                    },
                    dropUnit = when (unitSystem) {
                        UnitSystem.IMPERIAL -> MeasurementUnit.Distance.Inch.name
                        UnitSystem.METRIC -> MeasurementUnit.Distance.CentiMeter.name
                    },
                    zeroAdjustUnit = DopeCardSettings.ResultUnit.CLICKS,
                    windDriftUnit = DopeCardSettings.ResultUnit.CLICKS,
                    scopePrecision = ScopeData.ScopePrecision.fromDisplayString(scopeData.value?.scopePrecision).name,
                    showAdditionalDetails = false,
                    roundToNearestClickValue = false
                )

                //generate dope card columns only if none are set
                val dopeCardColumns = profile.dopeCardColumns
                    .ifEmpty {
                        // Used only when the profile stores no columns: one visible column per
                        // Column entry, in ascending order, with sortOrder renumbered from zero,
                        // so orders 3, 1, 7 become sortOrder 0, 1, 2 for the columns with order 1,
                        // 3, 7.
                        Column.values()
                            .sortedBy{
                                it.order
                            }
                            .mapIndexed { index, column ->
                                DopeCardColumns(
                                    profileId = profileId,
                                    columnName = column,
                                    sortOrder = index,
                                    visible = true
                                )
                            }
                    }

                val cardData = DopeCardData(
                    settings = dopeCardSettings,
                    columns = dopeCardColumns,
                    environment = environment
                )

                Timber.i(cardData.toString())
                // Posting before the calculation lets the screen show the settings even when the
                // calculation is skipped or fails.
                dopeCardData.postValue(cardData)
                // cardData is passed directly because postValue updates dopeCardData
                // asynchronously, so reading it back here could still return the previous value.
                calculateDopeCard(profile, cardData)
            }.launchIn(viewModelScope)

    }

    //output of ballistic engine
    val dopeCardResults: MutableLiveData<List<BallisticsResult>> = MutableLiveData()

    fun calculateDopeCard(rifleProfile: RifleProfile, dopeCardData: DopeCardData) {
        // A second call while a calculation holds the lock returns at once, and its data is not
        // calculated later.
        if (!mutex.tryLock()) {
            Timber.w("Mutex Block is locked not skipping calculation!")
            return
        }

        // With no current bullet profile, the lock is released and no results are posted, so
        // dopeCardResults keeps its previous list.
        val bulletProfile = rifleProfile.currentBulletProfile?.let { current -> current } ?: run {
            mutex.unlock()
            return
        }

        // The lock stays held across this job and is released only by the finally block, so it
        // covers the whole engine run.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Create a ballistic engine for the dope card settings
                val bem = BallisticEngine.build(dopeCardData.settings)

                // Define your ammunition and rifle specs
                val ammunition = AmmunitionData(
                    style = bulletProfile.style,
                    manufacturer = bulletProfile.manufacturer,
                    weight = bulletProfile.weight,
                    bc = bulletProfile.ballisticCoefficient,
                    mv = bulletProfile.muzzleVelocity
                )
                // This when has no else branch, so a new DragTable value will not compile until it
                // is mapped here.
                val dragFunc = when(bulletProfile.dragTable) {
                    DragTable.G7 -> DragFunction.G7
                    DragTable.G1 -> DragFunction.G1
                }
                // Scope height, zero distance and the density-altitude flag come from the profile;
                // environment comes from the card data built in init.
                val height = rifleProfile.profile.scopeHeightAboveBoreMeasurementUnitValue()
                val environment = dopeCardData.environment
                val zeroing = rifleProfile.profile.zeroDistanceMeasurementValue()
                val useDensityAltitude = rifleProfile.profile.useDensityAltitude

                // Calculate ballistics
                val brz = bem.calculateDopeCard(
                    ammunition,
                    dragFunc,
                    height,
                    environment,
                    zeroing,
                    useDensityAltitude
                )
                // postValue is needed because this runs on an IO thread.
                dopeCardResults.postValue(brz)

            } catch (e: IllegalArgumentException) {
                // The engine's IllegalArgumentException leads to an out-of-bounds alert dialog;
                // sending it is launched separately on viewModelScope.
                Timber.e(e)
                viewModelScope.launch {
                    appBroadcast.sendAlertDialog(AppBroadcast.ScreenBroadcast.AlertDialogData(
                        title = context.getString(R.string.at_data_outof_bounds),
                        message = context.getString(R.string.am_data_outof_bounds),
                        positiveCallback = {}
                    ))
                }
            } catch (e: CancellationException) {
                // On the JVM, coroutine cancellation also uses this exception type, so cancelling
                // this job also lands here and leads to the toast instead of ending silently.
                Timber.e(e)
                viewModelScope.launch {
                    appBroadcast.sendShowToast(context.getString(R.string.toast_bem_did_not_return))
                }
            }catch (e: Exception) {
                // Any other exception is only logged; no message reaches the user.
                Timber.e(e)
            }finally {
                // Runs on every exit from the try, so the next calculateDopeCard call can take the
                // lock again.
                mutex.unlock()
            }
        }
    }

    fun saveDopeCardSettings() {
        // Returns silently until both the profile and the card data have been loaded.
        val profile = rifleProfile.value?.let{ profile -> profile.profile } ?: return
        val id: Int = profile.id
        val settings: DopeCardSettings = dopeCardData.value?.let { data -> data.settings } ?: return
        val columns: List<DopeCardColumns> = dopeCardData.value?.let{ data -> data.columns } ?: return
        // This scope is not tied to viewModelScope, so the save keeps running after the view model
        // is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            profileRepository.saveProfileSettings(id, settings, columns)
        }
    }
}
