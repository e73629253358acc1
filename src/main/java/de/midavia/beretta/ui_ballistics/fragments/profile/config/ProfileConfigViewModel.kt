/*
 * Backs a profile configuration screen: the profile being edited lives in saved state, and a
 * grouped cartridge picker is built once from the ammunition repository. A grouped scope picker is
 * built on demand from the scope repository. Saving and deleting run on the IO dispatcher and
 * report completion through one-shot events. Dope card settings held here are written only after
 * the profile itself is saved, so they can take its new id.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.config

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.CartridgeData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.repository.AmmunitionRepository
import de.midavia.beretta.ballistics_domain.repository.ProfileRepository
import de.midavia.beretta.ballistics_domain.repository.ScopeRepository
import de.midavia.beretta.generic.SingleSelectOption
import de.midavia.beretta.ui_ballistics.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.comparisons.compareValues
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ProfileConfigViewModel @Inject constructor(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val profileRepo: ProfileRepository,
    private val ammunitionRepo: AmmunitionRepository,
    private val scopeRepository: ScopeRepository
): ViewModel() {

    /**
     * Backed by the "profile" key of the saved state, so it survives recreation; every action
     * below returns early while it is null.
     */
    var profile: MutableLiveData<Profile> = savedStateHandle.getLiveData<Profile>("profile")

    /**
     * Null means there are no dope card settings to write when the profile is saved.
     */
    val dopeCardSettings = MutableStateFlow<DopeCardSettings?>(null)

    private val cartridgeList: Flow<List<CartridgeData>> = ammunitionRepo.cartridgeList
    /**
     * Stays null until the first cartridge list has been turned into options, so null can be read
     * as still loading.
     */
    val cartridgeSelectItems = MutableStateFlow<List<SingleSelectOption<CartridgeData>>?>(null)

    init {
        // Only the first emission is used, so later repository changes do not rebuild the options;
        // the selected flags also reflect profile.value only at that moment.
        cartridgeList.take(1).onEach { list ->
            val style = list.map { it.type }.distinct()
            // The custom entry always comes first, ahead of the type groups.
            val res: MutableList<SingleSelectOption<CartridgeData>> = mutableListOf(
                SingleSelectOption(
                    key = "custom",
                    value = CartridgeData(name = "Custom", type = "Custom", diameter = "Custom"),
                    title = context.getString(R.string.custom_cartridge),
                )
            )

            // One group per distinct cartridge type, sorted alphabetically by the raw type string;
            // a type outside the five known ones gets an empty title.
            res.addAll(
                style.toList().sortedBy { it }.map { cartridgeStyle ->
                    SingleSelectOption(
                        key = cartridgeStyle,
                        value = null,
                        title = when (cartridgeStyle) {
                            "Bullet" -> context.getString(R.string.cartridge_style_bullet)
                            "Muzzload" -> context.getString(R.string.cartridge_style_muzzld)
                            "Ammo" -> context.getString(R.string.cartridge_style_ammo)
                            "Shotgun" -> context.getString(R.string.cartridge_style_shotgun)
                            "Rimfire" -> context.getString(R.string.cartridge_style_rimfire)
                            else -> ""
                        },
                        childOptions = list.filter { it.type == cartridgeStyle }.map { cartridge ->
                            SingleSelectOption(
                                key = "",
                                title = cartridge.name,
                                subTitle = "Diameter: ${cartridge.diameter}",
                                selected = profile.value?.cartridge?.name == cartridge.name,
                                value = cartridge
                            )
                        }.sortedWith { o1, o2 ->
                            // order by the leading number of the caliber name
                            val prefixNum = Pattern.compile("^\\d+")
                            // The leading digit run becomes the sort key, e.g. "308 Win" gives 308
                            // and "6.5 Creedmoor" gives 6; a name with no leading digits gives
                            // null, which compareValues sorts before any number.
                            val pre1 = o1.value?.name?.let { caliber ->
                                val mat =
                                    prefixNum.matcher(caliber)
                                if (mat.find()) {
                                    mat.group(0)?.toInt()
                                } else null
                            }
                            val pre2 = o2.value?.name?.let { caliber ->
                                val mat =
                                    prefixNum.matcher(caliber)
                                if (mat.find()) {
                                    mat.group(0)?.toInt()
                                } else null
                            }
                            // Equal keys keep their filtered order because sortedWith is a stable
                            // sort.
                            compareValues(pre1, pre2)
                        }
                    )
                }
            )
            cartridgeSelectItems.value = res.toList()

        }.launchIn(viewModelScope)

    }

    /**
     * is true if the entry is valid
     */
    fun checkIfProfileValid(): Map<String, Boolean> {
        // With no profile, a single false entry under "egal" is returned, so a check for any false
        // value still fails; otherwise the keys are "profileName" and "selectedCartridge".
        val profile = profile.value ?: return mapOf(Pair("egal", false))
        return mapOf(
            Pair("profileName", profile.profileName.isNotBlank()),
            Pair("selectedCartridge", profile.cartridge != null)
        )
    }

    fun saveProfile() {
        val profile = profile.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // The profile is saved first because the returned id, narrowed to Int, becomes the
            // settings' profileId.
            val profileId = profileRepo.saveProfile(profile)
            if(dopeCardSettings.value != null) {
                Timber.i("${dopeCardSettings.value} save")
                saveDopeCardSettings(dopeCardSettings.value!!.copy(profileId = profileId.toInt()))
            }

            // postValue is used because this runs off the main thread; the event fires after both
            // writes finish.
            saveProfileEvent.postValue(true)
        }
    }

    /**
     * A missing profile or a missing id falls back to profile id 0.
     */
    suspend fun getDopeCardSettings() = profileRepo.getDopeCardSettingsOfProfile(profileId = profile.value?.id ?: 0)
    suspend fun saveDopeCardSettings(dopeCardSettings: DopeCardSettings) {
        profileRepo.saveDopeCardSettings(dopeCardSettings)
    }

    fun deleteProfile() {
        val profile = profile.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            profileRepo.deleteProfile(profile)
            deleteProfileEvent.postValue(true)
        }
    }

    /**
     * Bridges the IO-dispatched repository call into a suspend result. Scopes are grouped by
     * familyName into parents keyed "", with children keyed "scopeItem". Both levels are sorted by
     * title.
     */
    suspend fun getScopeSingleSelectItems(): List<SingleSelectOption<ScopeData>> = suspendCoroutine { continuation ->
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = scopeRepository.getScopeData()
                continuation.resume(
                    list.map { it.familyName }.toSet().map { setItem ->
                        SingleSelectOption(key = "", value = null, childOptions = list.filter { it.familyName == setItem }.map { item ->
                            SingleSelectOption(key = "scopeItem", value = item, title = item.name)
                        }.sortedBy { it.title }, title = setItem)
                    }.sortedBy { it.title }
                )
            } catch (e: Exception) {
                // The error is logged and then rethrown to the suspended caller through the
                // continuation.
                Timber.e(e)
                continuation.resumeWithException(e)
            }
        }
    }

    /**
     * LiveEvent hands each posted value to an observer only once, so a screen that observes again
     * does not repeat the navigation.
     */
    val saveProfileEvent = LiveEvent<Boolean>()
    val deleteProfileEvent = LiveEvent<Boolean>()

}
