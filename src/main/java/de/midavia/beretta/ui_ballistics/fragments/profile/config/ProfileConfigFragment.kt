/*
 * Lets the user create or edit a shooting profile held in the `profile` LiveData of
 * `ProfileConfigViewModel`. Text fields write into the current profile after a 300 ms debounce.
 * Picker screens return cartridge, scope, silhouette, unit and dope card choices through one
 * fragment result listener, and each of these changes is posted back so the observer redraws the
 * form. An id of 0 marks a profile that is not yet stored: it gets "create" labels, no delete menu
 * and no save on pause.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.config

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.ImageOption
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.CartridgeData
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.shared.debounce
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.databinding.FragmentProfileConfigBinding
import de.midavia.beretta.ui_ballistics.fragments.profile.units.UnitsSelectFragment
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileConfigFragment : Hilt_ProfileConfigFragment<FragmentProfileConfigBinding>() {
    internal lateinit var viewModel: ProfileConfigViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All picker screens answer under `REQUEST_KEY`, so each bundle is checked for every
        // result key in turn, and a missing key yields null and is skipped. Profile changes modify
        // the current object and repost it so the observer runs again; if no profile is loaded,
        // the result is dropped.
        setFragmentResultListener(REQUEST_KEY) { _, result ->
            result.getParcelable<CartridgeData>(RESULT_CARTRIDGE)?.let {
                viewModel.profile.value?.let { profile ->
                    profile.cartridge = it
                    viewModel.profile.postValue(profile)
                }
            }
            // Only the scope's name, family and precision are copied, and the precision's display
            // string is turned into its enum name before it is stored.
            result.getParcelable<ScopeData>(RESULT_SCOPE)?.let {
                viewModel.profile.value?.let { profile ->
                    profile.scopeName = it.name
                    profile.scopeFamily = it.familyName
                    profile.scopePrecision =
                        ScopeData.ScopePrecision.fromDisplayString(it.scopePrecision).name
                    viewModel.profile.postValue(viewModel.profile.value)
                }
            }
            result.getParcelable<ImageOption<Profile.Silhouette>>(RESULT_KEY_SILHOUETTE)?.let {
                viewModel.profile.value?.let { profile ->
                    profile.silhouette = it.value
                    viewModel.profile.postValue(profile)
                }
            }
            result.getParcelable<UnitConfigurationData>(UnitsSelectFragment.RESULT_KEY)?.let {
                viewModel.profile.value?.let { profile ->
                    profile.unitConfigurationData = it
                    viewModel.profile.postValue(profile)
                }
            }
            // Dope card settings live in their own LiveData, are set directly instead of posted,
            // and leave the profile untouched.
            result.getParcelable<DopeCardSettings>(UnitsSelectFragment.RESULT_KEY_DOPE_SETTINGS)?.let {
                viewModel.dopeCardSettings.value = it
            }

            // Has the same effect as the `UnitsSelectFragment` result above, but under this
            // fragment's own units key.
            result.getParcelable<UnitConfigurationData>(RESULT_KEY_UNITS)?.let {
                viewModel.profile.value?.let { profile ->
                    profile.unitConfigurationData = it
                    viewModel.profile.postValue(profile)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The view model is created before `super` inflates the view, so `onViewCreated`, the
        // click handlers and the result listener all find it assigned.
        viewModel = ViewModelProvider(this)[ProfileConfigViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getBinding(inflater: LayoutInflater): FragmentProfileConfigBinding {
        return FragmentProfileConfigBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupObserver()
    }

    override fun onPause() {
        super.onPause()

        // Only existing profiles are saved automatically
        if ((viewModel.profile.value?.id ?: 0) != 0) {
            // A null profile counts as id 0, so leaving the screen, for example to open a picker,
            // stores edits only for a profile that already exists.
            viewModel.saveProfile()
        }
    }

    override fun onResume() {
        super.onResume()

        hideFirstPageTabLayout()

        if ((viewModel.profile.value?.id ?: 0) != 0) {
            // The observer clears this menu again when the profile turns out to be new, so the
            // delete item stays only on stored profiles.
            toolbar?.inflateMenu(R.menu.menu_delete)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete -> viewModel.deleteProfile()
        }
        // Every item is reported as handled, including ids other than delete.
        return true
    }

    private fun setupView() {

        binding.scopeReticleCardView.setOnClickListener {
            // The pickers suspend, so they run in the fragment's lifecycle scope and stop with it.
            lifecycleScope.launch {
                pickScopeReticle(this@ProfileConfigFragment)
            }
        }
        binding.cartridgeCardView.setOnClickListener {
            // The `!!` requires the cartridge list to be loaded before the click. This screen's
            // id, a title, `RESULT_CARTRIDGE` and `REQUEST_KEY` are passed so that the
            // single-select screen's choice returns to the listener in `onCreate`.
            saveNavigate(
                ProfileConfigFragmentDirections.actionProfileConfigFragmentToSingleSelectFragment(
                    R.id.profileConfigFragment,
                    viewModel.cartridgeSelectItems.value!!.toTypedArray(),
                    getString(R.string.title_select_cartridge_type),
                    RESULT_CARTRIDGE,
                    REQUEST_KEY
                )
            )
        }

        binding.unitsCardView.setOnClickListener {
            lifecycleScope.launch {
                pickUnits(this@ProfileConfigFragment)
            }
        }

        binding.saveButton.setOnClickListener {
            val validationResult = viewModel.checkIfProfileValid()
            // The validation map goes from field name to validity, and any false blocks saving.
            // For example, {"profileName": true, "selectedCartridge": false} leaves the profile
            // unsaved and shows the red required message in the cartridge text. A false value
            // under any other key blocks saving with no message.
            if (validationResult.values.any { !it }) {
                if (validationResult["profileName"] == false) {
                    binding.profileNameLayout.error =
                        getString(R.string.validation_required)
                }
                if (validationResult["selectedCartridge"] == false) {
                    binding.cartridgeText.text =
                        getString(R.string.validation_required)
                    binding.cartridgeText.setTextColor(Color.RED)
                }
            } else {
                // Navigating back happens only when `saveProfileEvent` turns true.
                viewModel.saveProfile()
            }
        }

        binding.profileNameEditText.doAfterTextChanged(
            debounce<Editable?>(300, viewModel.viewModelScope) {
                // The run may come after the view is gone (the screen was left within the wait)
                if (view != null) binding.profileNameLayout.error =
                    if (it.toString().isBlank()) getString(R.string.validation_required) else null
                // The name is written into the profile without reposting, so the observer does not
                // rewrite the field while the user is typing.
                it?.let {
                    viewModel.profile.value?.profileName = it.toString()
                }
            }
        )

        binding.scopeHeightEditText.doAfterTextChanged(
            debounce<Editable?>(300, viewModel.viewModelScope) {
                it?.let {
                    // Text is converted from the display unit to the stored value using the
                    // formatter for the profile's current scope height unit. Input is ignored
                    // while no unit is set, and the `!!` requires the unit name to be known to
                    // `MeasurementUnit`.
                    viewModel.profile.value?.unitConfigurationData?.unitScopeHeightAboveBore?.let { unit ->
                        viewModel.profile.value?.scopeHeightAboveBore =
                            UnitConfigurationData.displayFormatterScopeHeightAboveBore(
                                MeasurementUnit.getByName(unit)!!
                            ).fromDisplay(
                                it.toString()
                            )
                    }
                }
            }
        )

        binding.zeroDistanceEditText.doAfterTextChanged(
            debounce<Editable?>(300, viewModel.viewModelScope) {
                it?.let {
                    // Works the same way as scope height, but uses the zero distance unit and
                    // formatter.
                    viewModel.profile.value?.unitConfigurationData?.unitZeroDistance?.let { unit ->
                        viewModel.profile.value?.zeroDistance =
                            UnitConfigurationData.displayFormatterZeroDistance(
                                MeasurementUnit.getByName(unit)!!
                            ).fromDisplay(
                                it.toString()
                            )
                    }
                }
            }
        )

        binding.commentEditText.doAfterTextChanged(
            debounce<Editable?>(300, viewModel.viewModelScope) {
                it?.let {
                    // The comment is stored as typed, and the profile is not reposted.
                    viewModel.profile.value?.profileComment = it.toString()
                }
            }
        )

        binding.rifleNameEditText.doAfterTextChanged(
            debounce<Editable?>(300, viewModel.viewModelScope) {
                it?.let {
                    // The rifle name is stored as typed, and the profile is not reposted.
                    viewModel.profile.value?.rifleName = it.toString()
                }
            }
        )
    }

    private fun setupObserver() {
        // Every posted profile rewrites the labels, the text fields and the images from the
        // profile object, so a result from a picker refreshes the whole form.
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            binding.saveButton.text =
                getString(if (profile.id == 0) R.string.create else R.string.save)
            toolbar?.let {
                it.setTitle(
                    if (profile.id == 0) {
                        // The menu is cleared while the title is chosen, which removes a delete
                        // item that `onResume` may have inflated before the profile was known to
                        // be new.
                        it.menu?.clear()
                        R.string.title_profile_config_fragment_create
                    } else R.string.title_profile_config_fragment
                )
            }

            binding.profileNameEditText.setText(profile.profileName)
            binding.commentEditText.setText(profile.profileComment)

            // Stored values are shown in the profile's chosen units, with each unit's short name
            // as the field suffix. Both `!!` calls require the unit names to resolve.
            profile.unitConfigurationData.let { uc ->
                binding.scopeHeightEditText.setText(
                    UnitConfigurationData.displayFormatterScopeHeightAboveBore(
                        MeasurementUnit.getByName(uc.unitScopeHeightAboveBore)!!
                    ).toDisplay(profile.scopeHeightAboveBore)
                )
                binding.scopeHeightEditTextLayout.suffixText =
                    getUnitShortName(uc.unitScopeHeightAboveBore, requireContext())

                binding.zeroDistanceEditText.setText(
                    UnitConfigurationData.displayFormatterZeroDistance(
                        MeasurementUnit.getByName(uc.unitZeroDistance)!!
                    ).toDisplay(profile.zeroDistance)
                )
                binding.zeroDistanceEditTextLayout.suffixText =
                    getUnitShortName(uc.unitZeroDistance, requireContext())
            }

            binding.rifleNameEditText.setText(profile.rifleName)
            // A scope of the "Eliminator" family shows only its name, no family shows a hint, and
            // any other family shows the family and the name on two lines.
            binding.scopeReticleText.text =
                if (profile.scopeFamily == "Eliminator") "${profile.scopeName}"
                else if (profile.scopeFamily == null) getString(R.string.hint_no_scope_selected)
                else "${profile.scopeFamily}\n${profile.scopeName}"

            // With no cartridge, the text is left as it is, so a required message set by the save
            // button stays visible.
            profile.cartridge?.let {
                binding.cartridgeText.text =
                    if (it.name == "Custom") getString(R.string.custom_cartridge) else it.name
            }

            // The overlay is built from the silhouette's resource name and size. A click is
            // handled by `silhouetteClickHandler`, which receives the current profile and this
            // fragment.
            binding.overlayImage.image = ImageOption(
                profile.silhouette,
                "",
                profile.silhouette.resName,
                width = profile.silhouette.width,
                height = profile.silhouette.height
            ).apply {
                onClick = silhouetteClickHandler(profile, this@ProfileConfigFragment)
            }
            binding.overlayImage.setImageButtonRes(R.drawable.ic_edit)
            binding.overlayImage.isActivated = true
        }

        viewModel.saveProfileEvent.observe(viewLifecycleOwner) {
            // The screen closes only on a true event, which the view model emits after it saves.
            if (it) findNavController().navigateUp()
        }

        viewModel.deleteProfileEvent.observe(viewLifecycleOwner) {
            // The screen closes only on a true delete event.
            if (it) findNavController().navigateUp()
        }
    }

    companion object {
        /**
         * `REQUEST_KEY` is the request key handed to the picker screens, and the `RESULT_*`
         * constants name the bundle entries the listener in `onCreate` reads.
         */
        const val REQUEST_KEY = "profile_config"
        const val RESULT_CARTRIDGE = "resultCartridge"
        const val RESULT_SCOPE = "resultScope"
        const val RESULT_KEY_SILHOUETTE = "silhouette"
        const val RESULT_KEY_UNITS = "units"
        const val ARG_PROFILE = "profile"
    }
}
