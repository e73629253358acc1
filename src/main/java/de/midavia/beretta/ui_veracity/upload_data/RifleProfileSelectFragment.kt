/*
 * Lists the rifle profiles from the navigation arguments as info cards and starts the upload flow
 * for the card the user taps. onViewCreated runs setupView, which sets spacing and fills the
 * adapter from buildView, while onResume sets the title each time the screen returns. A tap is
 * checked in two steps: a profile without bullet profiles only raises an alert, and a profile
 * whose scope family is not "Veracity" needs a confirmed second alert before the app navigates to
 * bullet selection with that profile and the device.
 */
package de.midavia.beretta.ui_veracity.upload_data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_veracity.R
import de.midavia.beretta.user_feedback.UserFeedback
import de.midavia.beretta.widgets.GenericHeaderItemViewType
import de.midavia.beretta.widgets.ProminentInfoCardItem
import de.midavia.beretta.widgets.ProminentInfoCardItemViewType
import javax.inject.Inject

@AndroidEntryPoint
class RifleProfileSelectFragment :
    Hilt_RifleProfileSelectFragment<FragmentRecyclerviewBinding>() {

    @Inject
    lateinit var appBroadcast: AppBroadcast

    private val args: RifleProfileSelectFragmentArgs by navArgs()

    override fun getBinding(inflater: LayoutInflater) =
        FragmentRecyclerviewBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.select_object, getString(R.string.rifle_profile)))
        hideFirstPageTabLayout()
    }

    private fun setupView() {
        val context = requireContext()

        // Same spacing setup as the bullet list, so both selection steps look alike.
        recyclerView.addItemDecoration(
            GenericItemDecoration(context)
                .withEdge(true)
                .addViewType(ProminentInfoCardItemViewType().viewType, 4, 0, 4, 0)
                .addViewType(GenericHeaderItemViewType().viewType)
                .withListOffsetTopBottom(true, 24, 24)
        )

        viewAdapter.updateList(buildView())
    }

    private fun buildView(): List<GenericItem> {
        // One card per rifle profile, keyed by profile id; the table shows rifle, scope and
        // cartridge, with a missing scope or cartridge replaced by the no-scope hint or the
        // custom-cartridge label.
        return args.rifleProfiles.map {
            ProminentInfoCardItem(
                key = it.profile.id.toString(),
                title = it.profile.profileName,
                tableText = listOf(
                    getString(R.string.bullet_profile_rifle) to it.profile.rifleName,
                    getString(R.string.bullet_profile_scope) to
                            (it.profile.scopeName ?: getString(R.string.hint_no_scope_selected)),
                    getString(R.string.bullet_profile_cartridge) to
                            (it.profile.cartridge?.name ?: getString(R.string.custom_cartridge)),
                ),
                leadingHeaderIconRes = R.drawable.ic_burris_riffle_profile,
                backgroundImageRes = when (it.profile.silhouette) {
                    // The when has no else branch, so a new Silhouette constant stops this from
                    // compiling until it is given a background drawable.
                    Profile.Silhouette.HUNTING_BOLT_GUN -> R.drawable.ic_huntingbolt
                    Profile.Silhouette.WHEEL_GUN -> R.drawable.ic_wheelhandgun
                    Profile.Silhouette.AR_CLOSE_RANGE -> R.drawable.ic_closerangear
                    Profile.Silhouette.AR_LONG_RANGE -> R.drawable.ic_precisionar
                    Profile.Silhouette.BOLT_PISTOL -> R.drawable.ic_bolthandgun
                    Profile.Silhouette.CHASSIS_BOLT_GUN -> R.drawable.ic_chassibolt
                    Profile.Silhouette.LEVER_GUN -> R.drawable.ic_leaveraction
                }
            ) {
                // Moving on here would show an empty bullet list, so the user only gets an alert
                // and stays on this screen.
                if (it.associatedBulletProfiles.isEmpty()) {
                    userFeedbackHandler.enqueueFeedback(
                        UserFeedback.AlertDialog(
                            key = "noBulletsOnProfile",
                            title = getString(R.string.at_no_bullets),
                            message = getString(R.string.am_no_bullets),
                            positiveButtonText = getString(android.R.string.ok),
                        )
                    )
                } else {
                    // The action is built before the scope check so the direct path and the
                    // confirmation callback navigate with the same arguments.
                    val action =
                        RifleProfileSelectFragmentDirections.actionRifleProfileSelectFragmentToBulletSelectFragment(it, args.device)

                    // Profiles without a Veracity scope need a confirmation before continuing
                    if (it.profile.scopeFamily == "Veracity") {
                        // Only an exact, case-sensitive match of "Veracity" navigates at once; any
                        // other scope family goes through the confirmation branch.
                        saveNavigate(action)
                    } else {
                        // Navigation runs only from positiveCallback, so the user stays on this screen
                        // unless they confirm.
                        userFeedbackHandler.enqueueFeedback(
                            UserFeedback.AlertDialog(
                                key = "alterNoVeracitySelected",
                                title = getString(R.string.at_no_veracity_selected),
                                message = getString(R.string.am_no_veracity_selected),
                                positiveButtonText = getString(R.string.pos_btn_no_veracity_selected),
                                positiveCallback = { saveNavigate(action) }
                            )
                        )
                    }
                }
            }
        }
    }

}
