/*
 * Shows the bullet profiles tied to a rifle profile, then any suggested bullet profiles, as a list
 * of generic items built from the view model's state. setupObserver subscribes to that state and
 * calls reloadView on each emission, and buildView reads the current state to produce the rows.
 * The toolbar menu either opens the editor with bullet profile id 0 or flips the edit flag in the
 * state, which emits again and rebuilds the list. Row clicks call back into the view model to
 * select, delete or adopt a profile, or open the editor when edit mode is on.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.bullet_profile

import android.view.LayoutInflater
import android.view.MenuItem

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.components.shared_widgets.BulletProfileListItem
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.databinding.FragmentProfileListBinding
import de.midavia.beretta.widgets.GenericHeaderItem

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class BulletProfileListFragment :
    Hilt_BulletProfileListFragment<FragmentProfileListBinding, BulletProfileListViewModel>() {

    companion object {
        const val ARG_PROFILE_ID = "profileId"
    }

    override fun getBinding(inflater: LayoutInflater): FragmentProfileListBinding =
        FragmentProfileListBinding.inflate(inflater)

    override fun setupObserver() {
        // The flow is collected only while the fragment is at least RESUMED; collection stops
        // below that state and starts again on the next resume.
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                reloadView()
            }
            .launchIn(lifecycleScope)
        super.setupObserver()
    }

    override fun onResume() {
        super.onResume()
        toolbar?.inflateMenu(R.menu.menu_new_edit)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add -> {
                // Passes 0 as the bullet profile id, where the edit path below passes the id of
                // the clicked profile.
                val action =
                    BulletProfileListFragmentDirections.actionBulletProfileListFragmentToEditBulletProfileFragment(
                        viewModel.profileId,
                        0
                    )
                saveNavigate(action)
            }

            R.id.menu_edit -> {
                // Replaces the state with a copy whose showEdit is flipped, for example false
                // becomes true; the observer then receives the new value and reloads the view, so
                // the rows are rebuilt with that flag.
                viewModel.state.value = currentState().copy(showEdit = !currentState().showEdit)
            }
        }
        // Returns true for every item, including ids that neither branch matches.
        return true
    }

    /**
     * Casts the view model's state to this screen's state type; the cast throws if the state holds
     * any other type.
     */
    private fun currentState() = viewModel.state.value as BulletProfileListState

    private fun currentRifleProfile() = currentState().rifleProfile
    private fun currentSuggestions() = currentState().suggestions

    override fun buildView(): List<GenericItem> {
        // With no rifle profile yet, the list is empty, headers included.
        val rifleProfile = currentRifleProfile() ?: return emptyList()

        val viewItems = mutableListOf<GenericItem>()

        viewItems.add(
            GenericHeaderItem(
                "associatedBulletProfiles",
                requireContext().getString(R.string.bullet_profiles_associated)
            )
        )

        // Each associated profile becomes one row, using the rifle profile's unit configuration
        // and marked selected when its id equals the rifle profile's selectedBulletProfileId.
        viewItems.addAll(
            rifleProfile.associatedBulletProfiles.map { bulletProfile ->
                BulletProfileListItem(
                    key = "associated",
                    bulletProfile = bulletProfile,
                    unitConfigurationData = rifleProfile.profile.unitConfigurationData,
                    selected = rifleProfile.profile.selectedBulletProfileId == bulletProfile.bulletProfileId,
                    showEdit = currentState().showEdit,
                    onClickListener = {
                        when {
                            // showEdit is read at click time, not when the row was built, so a
                            // click opens the editor in edit mode and otherwise saves this profile
                            // as the selected one.
                            currentState().showEdit -> {
                                val action =
                                    BulletProfileListFragmentDirections.actionBulletProfileListFragmentToEditBulletProfileFragment(
                                        viewModel.profileId,
                                        it.bulletProfileId
                                    )
                                saveNavigate(action)
                            }

                            else -> {
                                viewModel.saveSelectedBulletProfile(it)
                            }
                        }
                    },
                    deleteListener = {
                        viewModel.deleteBulletProfile(it)
                    }
                )
            }
        )

        // The suggestions header is added only when there is at least one suggestion; suggestion
        // rows are never selected or editable, and a click hands the profile to
        // addSuggestionToAssociatedBulletProfiles.
        if (currentSuggestions().isNotEmpty()) {
            viewItems.add(
                GenericHeaderItem("suggestions", requireContext().getString(R.string.bullet_profile_suggestions))
            )

            viewItems.addAll(
                currentSuggestions().map { bulletProfile ->
                    BulletProfileListItem(
                        key = "suggestion",
                        bulletProfile = bulletProfile,
                        unitConfigurationData = rifleProfile.profile.unitConfigurationData,
                        selected = false,
                        showEdit = false,
                        onClickListener = {
                            viewModel.addSuggestionToAssociatedBulletProfiles(it)
                        }
                    )
                }
            )
        }
        return viewItems
    }

    /**
     * Returns the view model class through an unchecked cast to whatever generic type the caller
     * asks for.
     */
    override fun <T : GenericViewModel> getViewModelClass() = BulletProfileListViewModel::class.java as Class<T>

}
