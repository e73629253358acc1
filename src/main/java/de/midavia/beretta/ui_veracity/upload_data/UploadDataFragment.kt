/*
 * Shows a screen where the user names a table, reviews the rifle profile, bullet profile and
 * environment from the navigation arguments, and uploads the ballistic data to a device. buildView
 * turns those arguments into a list of items, and its upload button passes the same device and
 * profiles to the view model. setupObserver collects the view model's uploadState flow in the
 * fragment's lifecycleScope. While an upload runs, it shows a spinner and the progress. When the
 * upload stops, it shows an alert or a success toast and then writes a default
 * TableDataUploadState back into the flow.
 */
package de.midavia.beretta.ui_veracity.upload_data

import android.view.LayoutInflater

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import dagger.hilt.android.AndroidEntryPoint

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.components.extension.getEnvironmentDescription
import de.midavia.beretta.components.shared_widgets.BulletProfileListItem
import de.midavia.beretta.forms.FormRowText
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.forms.validator.InputRequired
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.ui_veracity.R
import de.midavia.beretta.user_feedback.UserFeedback
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericTextItem
import de.midavia.beretta.widgets.ProminentInfoCardItem

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class UploadDataFragment : Hilt_UploadDataFragment<FragmentRecyclerviewBinding, UploadDataViewModel>() {

    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(inflater)
    }

    /**
     * navArgs caches the parsed arguments, so every read of args.device returns the same object.
     * The table name row writes its edits into that object, and the later upload reads the edited
     * name from it.
     */
    private val args: UploadDataFragmentArgs by navArgs()

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.action_upload))
        hideFirstPageTabLayout()
    }

    override fun setupObserver() {
        viewModel.apply {
            reloadView()
            uploadState.onEach { state ->

                if (state.uploading) {
                    showLoadingSpinner()
                    setProgressText(state.progress)
                } else {
                    hideProgressText()
                    hideLoadingSpinner()

                    if (state.exception != null) {
                        // An IllegalArgumentException counts as data out of bounds, and its alert
                        // is shown at once. Any other exception is queued as a general upload
                        // failure.
                        if (state.exception is IllegalArgumentException) {
                            userFeedbackHandler.enqueueFeedbackShowImmediately(
                                UserFeedback.AlertDialog(
                                    key = "engineFail",
                                    title = getString(R.string.at_data_outof_bounds),
                                    message = getString(R.string.am_data_outof_bounds)
                                )
                            )
                        } else {
                            userFeedbackHandler.enqueueFeedback(
                                UserFeedback.AlertDialog(
                                    key = "uploadTableFailed",
                                    title = getString(R.string.at_table_data_upload_failed),
                                    message = getString(R.string.am_table_data_upload_failed)
                                )
                            )
                        }
                        // Putting a default state back after an error clears the finished result
                        // from the flow. The next emission then starts from a state that is not
                        // uploading and has no exception.
                        uploadState.value = TableDataUploadState()
                    } else {
                        // A state that is not uploading, has no exception and has progress below
                        // 1.0 shows nothing. The default state is one such case, so the reset
                        // below does not trigger a second toast.
                        if (state.progress >= 1.0) {
                            userFeedbackHandler.enqueueFeedback(
                                UserFeedback.ShowToast(
                                    key = "success",
                                    text = getString(R.string.operation_succeeded, getString(R.string.action_upload))
                                )
                            )
                            uploadState.value = TableDataUploadState()
                        }
                    }
                }
            }.launchIn(lifecycleScope)

            super.setupObserver()
        }
    }

    override fun buildView(): List<GenericItem> {

        val profile = args.rifleProfile.profile
        val bp = args.bulletProfile

        val items = mutableListOf<GenericItem>()

        items += FormRowText(
            key = "tableName",
            title = getString(R.string.veracity_table),
            value = args.device.tableName,
            didChange = {
                args.device.tableName = it
            }
        ).apply {
            // Marks the table name as required, so an empty value shows the required-field error
            // message.
            registerValidation(
                validator = InputRequired(
                    errorMessage = getString(R.string.validation_required)
                )
            )
        }

        items += ProminentInfoCardItem(
            key = profile.id.toString(),
            title = profile.profileName,
            tableText = listOf(
                getString(R.string.bullet_profile_rifle) to profile.rifleName,
                getString(R.string.bullet_profile_scope) to (profile.scopeName ?: getString(R.string.hint_no_scope_selected)),
                getString(R.string.bullet_profile_cartridge) to (profile.cartridge?.name ?: getString(R.string.custom_cartridge))
            ),
            leadingHeaderIconRes = R.drawable.ic_burris_riffle_profile,
            backgroundImageRes = when (profile.silhouette) {
                Profile.Silhouette.HUNTING_BOLT_GUN -> R.drawable.ic_huntingbolt
                Profile.Silhouette.WHEEL_GUN -> R.drawable.ic_wheelhandgun
                Profile.Silhouette.AR_CLOSE_RANGE -> R.drawable.ic_closerangear
                Profile.Silhouette.AR_LONG_RANGE -> R.drawable.ic_precisionar
                Profile.Silhouette.BOLT_PISTOL -> R.drawable.ic_bolthandgun
                Profile.Silhouette.CHASSIS_BOLT_GUN -> R.drawable.ic_chassibolt
                Profile.Silhouette.LEVER_GUN -> R.drawable.ic_leaveraction
            }
        ) {}

        items += BulletProfileListItem(
            key = bp.bulletProfileId.toString(),
            bulletProfile = bp,
            unitConfigurationData = profile.unitConfigurationData,
            false,
            false,
            {}
        )

        items += GenericHeaderItem(
            key = "environmentTitle",
            text = getString(R.string.title_environment)
        )

        items += GenericTextItem(
            key = "genericTextEnvironment",
            text = args.rifleProfile.profile.getEnvironmentDescription(requireContext(), true)
        )

        items += GenericButton(
            key = "uploadData",
            title = getString(R.string.action_upload),
            didSelect = {
                if (!viewModel.uploadState.value.uploading) {
                    viewModel.uploadBallisticData(
                        device = args.device,
                        rifleProfile = args.rifleProfile,
                        bulletProfile = args.bulletProfile
                    )
                }
            }
        )

        return items
    }

    @Suppress("UNCHECKED_CAST")
    override fun <V : GenericViewModel> getViewModelClass(): Class<V> {
        // The base class asks for a generic V, and this cast assumes the caller wants
        // UploadDataViewModel, which matches the fragment's type parameter.
        return UploadDataViewModel::class.java as Class<V>
    }
}
