/*
 * Shows the bullet profiles attached to the rifle profile from the navigation arguments and lets
 * the user pick one. onViewCreated runs setupView, which sets list spacing and fills the adapter
 * from buildView. Tapping a row moves on to the upload screen with the rifle profile, the chosen
 * bullet profile and the device.
 */
package de.midavia.beretta.ui_veracity.upload_data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.components.shared_widgets.BulletProfileListItem
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_veracity.R
import de.midavia.beretta.widgets.GenericHeaderItemViewType
import de.midavia.beretta.widgets.ProminentInfoCardItemViewType

@AndroidEntryPoint
class BulletSelectFragment : Hilt_BulletSelectFragment<FragmentRecyclerviewBinding>() {
    private val args: BulletSelectFragmentArgs by navArgs()

    override fun getBinding(inflater: LayoutInflater) =
        FragmentRecyclerviewBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Title and tab layout are set on every resume, not only on first creation, so they are set
     * again when the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.select_object, getString(R.string.bullet_profile)))
        hideFirstPageTabLayout()
    }

    private fun setupView() {
        val context = requireContext()

        // Info card rows get explicit offsets of 4, 0, 4, 0, header rows are registered without
        // offsets, and the list gets 24 at top and bottom.
        recyclerView.addItemDecoration(
            GenericItemDecoration(context)
                .withEdge(true)
                .addViewType(ProminentInfoCardItemViewType().viewType, 4, 0, 4, 0)
                .addViewType(GenericHeaderItemViewType().viewType)
                .withListOffsetTopBottom(true, 24, 24)
        )

        // The rows come only from navigation arguments, so the list is built once each time the
        // view is created.
        viewAdapter.updateList(buildView())
    }

    /**
     * Maps each associated bullet profile to one row; an empty list gives no rows, which
     * RifleProfileSelectFragment avoids by not navigating here in that case.
     */
    private fun buildView(): List<GenericItem> {
        return args.rifleProfile.associatedBulletProfiles.map {
            // Each row uses the bullet profile ID as its ID. Check mark and edit option are turned
            // off because this list only serves to pick a bullet.
            BulletProfileListItem(
                key = it.bulletProfileId.toString(),
                bulletProfile = it,
                unitConfigurationData = args.rifleProfile.profile.unitConfigurationData,
                selected = false,
                showEdit = false,
                { bulletProfile ->
                    val action =
                        BulletSelectFragmentDirections.actionBulletSelectFragmentToUploadDataFragment(
                            args.rifleProfile,
                            bulletProfile,
                            args.device
                        )

                    // The rifle profile and device are passed on unchanged beside the picked
                    // bullet.
                    saveNavigate(action)
                }
            )
        }
    }
}
