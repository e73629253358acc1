/*
 * Reads the rifle profile list once, then either shows a toast warning that there are none or
 * navigates to profile selection.
 */
package de.midavia.beretta.ui_veracity

import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.user_feedback.UserFeedback
import kotlinx.coroutines.flow.take

class ProfileListLoader(private val fragment: VeracityStartFragment) {

    suspend fun load() {
        // take(1) ends collection after the first list, so load returns instead of following later
        // updates.
        fragment.profileRepository.list.take(1).collect { profiles ->
            if (profiles.isEmpty()) {
                fragment.userFeedbackHandler.enqueueFeedback(
                    UserFeedback.ShowToast(
                        "noRifleProfilesToChooseFrom",
                        text = fragment.getString(R.string.toast_warning_no_rifle_profiles),
                    ),
                )
            } else {
                // The profiles are passed as an array along with the device from the fragment's
                // arguments.
                fragment.saveNavigate(
                    VeracityStartFragmentDirections.actionVeracityStartFragmentToRifleProfileSelectFragment(profiles.toTypedArray(), fragment.args.device)
                )
            }
        }
    }
}
