/*
 * Carries unit and dope card settings that arrive as saved-state arguments, and exposes them as
 * mutable state flows seeded with those values. It also holds a one-shot unit system event and the
 * request and result keys under which a result can be handed back.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.units

import androidx.lifecycle.SavedStateHandle

import com.hadilq.liveevent.LiveEvent

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.shared.units.UnitSystem

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow

class UnitSelectViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : GenericViewModel() {

    /**
     * Both values are null when the key is absent, so the flows below can start out holding null.
     */
    private val selectedUnitConfigurationData =
        savedStateHandle.get<UnitConfigurationData>("unitConfigurationData")

    private val selectedDopeCardSettingsData =
        savedStateHandle.get<DopeCardSettings>("dopeCardSettings")

    val unitConfiguration = MutableStateFlow(selectedUnitConfigurationData)

    val dopeCardSettings = MutableStateFlow(selectedDopeCardSettingsData)

    /**
     * LiveEvent delivers each posted unit system once, rather than replaying it to observers that
     * attach later.
     */
    val unitSystemEvent = LiveEvent<UnitSystem>()

    val requestKey = savedStateHandle.get<String>("requestKey")
    val resultKey = savedStateHandle.get<String>("resultKey")
}
