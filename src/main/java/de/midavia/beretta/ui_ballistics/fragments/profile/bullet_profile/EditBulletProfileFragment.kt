/*
 * Shows a form for editing one bullet profile of a rifle profile, built as a list of generic rows
 * in a shared recycler view layout. Once both the rifle profile and the bullet profile flows of
 * the view model hold values, each emission fills in diameter and cartridge from the rifle's
 * cartridge and calls reloadView. Most row callbacks write straight into the current bullet
 * profile object without emitting a new value. The pick buttons load matching ammunition on the IO
 * dispatcher and open a single-select screen, whose choice comes back through the fragment result
 * listener and replaces the bullet profile with a copy. Save asks the view model to persist, and a
 * true save event navigates back.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.Ammunition
import de.midavia.beretta.ballistics_domain.model.DragTable
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.forms.FormRowDecimalText
import de.midavia.beretta.forms.FormRowHeader
import de.midavia.beretta.forms.FormRowNavButton
import de.midavia.beretta.forms.FormRowRadioGroup
import de.midavia.beretta.forms.FormRowSpacer
import de.midavia.beretta.forms.FormRowSwitch
import de.midavia.beretta.forms.FormRowText
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.user_feedback.UserFeedback
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Hilt-injected fragment whose generic base is parameterised with the recycler view binding and
 * the edit view model.
 */
@AndroidEntryPoint
class EditBulletProfileFragment : Hilt_EditBulletProfileFragment<FragmentRecyclerviewBinding, EditBulletProfileViewModel>() {

    /**
     * REQUEST_KEY and RESULT_KEY_AMMO are handed to the single-select destination and must match
     * the keys read back in the result listener.
     */
    companion object {
        const val REQUEST_KEY = "requestKey"
        const val ARG_PROFILE_ID = "profileId"
        const val RESULT_KEY_AMMO = "ammoResult"
        const val ARG_BULLET_PROFILE_ID = "bulletProfileId"
    }

    /**
     * Inflates the shared recycler view layout, so this fragment has no layout of its own.
     */
    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, so it is in place when the single-select screen returns a
        // result. The listener needs the bullet profile to be loaded, because of the non-null
        // assertion. It assigns a new copy, so observers see a new value. Both trued values are
        // cleared because the copied coefficient, weight and velocity come from the selected
        // ammunition. A blank cartridge name such as "  " is stored as "".
        setFragmentResultListener(REQUEST_KEY) { _, b ->
            b.getParcelable<Ammunition>(RESULT_KEY_AMMO)?.let { item ->
                Timber.i(item.toString())
                viewModel.bulletProfile.value = viewModel.bulletProfile.value!!.copy(
                    manufacturer = item.manufacturer,
                    cartridge = if (!item.cartridgeName.isBlank()) item.cartridgeName else "",
                    style = item.style,
                    weight = item.weight,
                    ballisticCoefficient = item.ballisticCoefficient,
                    ballisticCoefficientLastTrued = null,
                    muzzleVelocity = item.muzzleVelocity,
                    muzzleVelocityLastTrued = null,
                )
            }
        }
    }

    override fun setupObserver() {
        // Emits only after both flows have produced a non-null value. After that it emits again
        // whenever either flow changes. Setting a field in place inside onEach does not assign a
        // new value, so it does not re-trigger this collector.
        combine(
            viewModel.profile.filterNotNull(),
            viewModel.bulletProfile.filterNotNull()
        ) { rifleProfile, bulletProfile ->
            rifleProfile to bulletProfile
        }.onEach { (rifleProfile, _) ->

            // prefill cartridge data here from selected cartridges, since this does not trigger reload here
            rifleProfile.profile.cartridge?.let { cartridgeData ->
                viewModel.bulletProfile.value?.apply {
                    // The cartridge diameter is stored as a string. A value like "7.62" becomes
                    // 7.62, and text that does not parse becomes 0.0. The rifle's cartridge name
                    // then overwrites any cartridge name set by an ammunition result.
                    diameter = cartridgeData.diameter.toDoubleOrNull() ?: 0.0
                    cartridge = cartridgeData.name
                }
            }

            reloadView()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only a true save event leaves the screen; a false one keeps the form open.
        viewModel.saveEvent.observe(viewLifecycleOwner) {
            if (it) findNavController().navigateUp()
        }

        // The base observers are set up after this fragment's own observers.
        super.setupObserver()
    }


    /**
     * These helpers read the current snapshot of the view model state. Each returns null if the
     * rifle profile, its profile, its cartridge or the bullet profile is not set yet.
     */
    private fun currentRifleProfile() =
        viewModel.profile.value
    private fun currentProfile() =
        currentRifleProfile()?.profile
    private fun currentCartridge() =
        currentProfile()?.cartridge
    private fun currentBulletProfile() =  viewModel.bulletProfile.value


    override fun buildView(): List<GenericItem> {
        // Both values must be present, as they are after the combined flow has emitted. Otherwise
        // the non-null assertions throw.
        val profile = currentRifleProfile()!!
        val bulletProfile = currentBulletProfile()!!
        Timber.i("bulletProfile buildView: $bulletProfile")

        // The weight unit name comes from the rifle profile's unit configuration and is cast to a
        // weight unit. The formatter converts between the stored base value and the text shown in
        // that unit.
        val bulletWeightUnit = MeasurementUnit.getByName(profile.profile.unitConfigurationData.unitBulletWeight) as MeasurementUnit.Weight
        val displayFormatterBulletWeight = UnitConfigurationData.displayFomatterBulletWeight(bulletWeightUnit)

        // Text, decimal and switch callbacks mutate the current bullet profile in place, so typing
        // does not rebuild the list. Edits to muzzle velocity, drag table, coefficient or weight
        // also clear both trued values. The drag table row additionally assigns a new copy, which
        // emits and rebuilds the form. A decimal field that does not parse is stored as 0.0.
        return listOf(
            // Name
            FormRowText(
                key = "inputName",
                title = getString(R.string.input_name),
                value = bulletProfile.bulletProfileName ?: "",
                didChange = {
                    viewModel.bulletProfile.value?.bulletProfileName = it
                }
            ),
            // Cartridge data (selected)
            FormRowText(
                key = "infoCartridge",
                title = getString(R.string.cartridge),
                value = bulletProfile.cartridge,
            ),
            // Button for picking factory ammo, hidden for muzzleloaders
            FormRowNavButton(
                key = "navPicFactory",
                title = getString(R.string.form_nav_pick_factory_ammo),
                onClick = {
                    // get cartridge details from cartridge data
                    profile.profile.cartridge?.let { cartridge ->
                        navigateToSingleSelect(
                            cartridge.type,
                            cartridge.name,
                            cartridge.diameter,
                            getString(R.string.title_select_manufacturer)
                        )
                    }
                }
            ).apply {
                // Hidden only when the cartridge is a muzzleloader. With no cartridge the button
                // stays visible, though its click then does nothing.
                hidden = currentCartridge()?.isOfType(Ammunition.AmmunitionType.MUZZLELOADER) ?: false
            },
            // Button for picking custom loads
            FormRowNavButton(
                key = "navPicBullet",
                title = getString(R.string.form_nav_pick_handload),
                onClick = {
                    // get cartridge details from cartridge data
                    profile.profile.cartridge?.let { cartridge ->
                        navigateToSingleSelect(
                            "Bullet",
                            cartridge.name,
                            cartridge.diameter,
                            getString(R.string.title_select_bullet)
                        )
                    }
                }
            ),

            // form header
            FormRowHeader(getString(R.string.form_header_ammo_data)),
            // bullet style
            FormRowText(
                key = "style",
                title = getString(R.string.form_row_bullet_type),
                value = bulletProfile.style,
                didChange = { data ->
                    viewModel.bulletProfile.value?.style = data
                }
            ),
            // muzzle velocity
            FormRowDecimalText(
                key = "muzzleVelocity",
                title = getString(R.string.form_row_muzzle_velocity),
                value = bulletProfile.muzzleVelocity.toString(),
                suffix = getUnitShortName(MeasurementUnit.Velocity.FeetPerSecond.name, requireContext()),
                didChange = { data ->
                    viewModel.bulletProfile.value?.muzzleVelocity = data.toDoubleOrNull() ?: 0.0
                    viewModel.bulletProfile.value?.ballisticCoefficientLastTrued = null
                    viewModel.bulletProfile.value?.muzzleVelocityLastTrued = null
                }
            ),
            // drag table
            FormRowRadioGroup(
                key = "dragTable",
                title = getString(R.string.form_row_drag_table),
                options = DragTable.values().map { FormRowRadioGroup.Option(it, it.toString()) },
                value = bulletProfile.dragTable,
                didChange = { data ->
                    viewModel.bulletProfile.value?.dragTable = data
                    viewModel.bulletProfile.value?.ballisticCoefficientLastTrued = null
                    viewModel.bulletProfile.value?.muzzleVelocityLastTrued = null
                    viewModel.bulletProfile.value = viewModel.bulletProfile.value!!.copy(
                        dragTable = data,
                        ballisticCoefficientLastTrued = null,
                        muzzleVelocityLastTrued = null,
                    )
                }
            ),
            // ballistic coefficient
            FormRowDecimalText(
                key = "ballisticCoefficient",
                title = getString(R.string.form_row_ballistic_coefficient),
                value = bulletProfile.ballisticCoefficient.toString(),
                didChange = { data ->
                    viewModel.bulletProfile.value?.ballisticCoefficient = data.toDoubleOrNull() ?: 0.0
                    viewModel.bulletProfile.value?.ballisticCoefficientLastTrued = null
                    viewModel.bulletProfile.value?.muzzleVelocityLastTrued = null
                }
            ),
            // bullet weight
            FormRowDecimalText(
                key = "weight",
                title = getString(R.string.form_row_bullet_weight),
                value = displayFormatterBulletWeight.toDisplay(value = BigDecimal(bulletProfile.weight)),
                suffix = getUnitShortName(bulletWeightUnit.name, requireContext()),
                didChange = { data ->
                    val dataInBaseUnit = displayFormatterBulletWeight.fromDisplay(string = data).toDouble()
                    viewModel.bulletProfile.value?.weight = dataInBaseUnit
                    viewModel.bulletProfile.value?.ballisticCoefficientLastTrued = null
                    viewModel.bulletProfile.value?.muzzleVelocityLastTrued = null
                }
            ),
            FormRowSpacer(24),
            // trued for eliminator setting
            FormRowSwitch(
                key = "trued",
                title = getString(R.string.form_row_trued_form_eliminator),
                value = bulletProfile.truedForEliminator,
                didChange = { data ->
                    viewModel.bulletProfile.value?.truedForEliminator = data
                }
            ),
            // Save Button
            GenericButton(
                key = "save",
                title = getString(R.string.save),
                didSelect = {
                    viewModel.saveBulletProfile()
                },
            )
        )
    }

    /**
     * Loads select options off the main thread and opens the single-select screen, or shows a
     * toast when nothing matches.
     */
    private fun navigateToSingleSelect(ammoType: String, name: String, caliber: String, title: String) {
        // The context and the hint string are resolved on the calling thread before switching to
        // the IO dispatcher.
        val context = requireContext()
        val noItemsText = getString(R.string.no_items_to_select)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // muzzleloaders also list muzzleloader ammo when picking handloads
            val options = if (currentCartridge()?.isOfType(Ammunition.AmmunitionType.MUZZLELOADER) ?: false
                && ammoType == Ammunition.AmmunitionType.HANDLOAD.dbName
            ) {
                // For a muzzleloader cartridge picking handloads, muzzleloader ammunition is
                // listed first and the items of the requested type follow.
                viewModel.getAmmoListSelectItems(context, Ammunition.AmmunitionType.MUZZLELOADER.dbName, name, caliber) +
                viewModel.getAmmoListSelectItems(context, ammoType, name, caliber)
            } else {
                viewModel.getAmmoListSelectItems(context, ammoType, name, caliber)
            }

            // show hint if no items to select
            if (options.isEmpty()) {
                // The hint toast is queued to show at once. The early return skips navigation, so
                // an empty list never opens the select screen.
                userFeedbackHandler.enqueueFeedbackShowImmediately(
                    UserFeedback.ShowToast("noItems", noItemsText))
                return@launch
            }

            // Uses the fragment's lifecycleScope, whose default dispatcher is the main thread, so
            // navigation runs on the UI thread after the IO work.
            lifecycleScope.launch {
                // Passes this destination id, the options, the title and the result and request
                // keys. The select screen can then answer through the listener registered in
                // onCreate.
                saveNavigate(
                    action = EditBulletProfileFragmentDirections.actionEditBulletProfileFragmentToSingleSelectFragment(
                        R.id.editBulletProfileFragment,
                        options.toTypedArray(),
                        title,
                        RESULT_KEY_AMMO,
                        REQUEST_KEY
                    )
                )
            }
        }
    }

    /**
     * The cast is unchecked because the base class asks for a generic view model type, but this
     * fragment always supplies the edit view model class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : GenericViewModel> getViewModelClass(): Class<T> {
        return EditBulletProfileViewModel::class.java as Class<T>
    }
}
