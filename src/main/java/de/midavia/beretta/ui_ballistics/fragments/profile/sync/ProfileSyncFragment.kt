/*
 * Shows a web-profile login form that follows the view model's state and hands every button action
 * to the view model. Each state value collected while the fragment is resumed calls reloadView.
 * buildView then lists username and password fields, a login or logout button and, once the user
 * is verified, a profile download button. Text edits write straight into the state's current user
 * object, so a later login attempt reads them. Any event from the view model hides the loading
 * spinner.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.sync

import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.UserDomain
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.forms.FormRowPasswordText
import de.midavia.beretta.forms.FormRowText
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericImageItem
import de.midavia.beretta.widgets.ImageSource

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ProfileSyncFragment : Hilt_ProfileSyncFragment<FragmentRecyclerviewBinding, ProfileSyncViewModel>() {

    @Inject
    lateinit var appBroadcast: AppBroadcast

    override fun getBinding(inflater: LayoutInflater) = FragmentRecyclerviewBinding.inflate(inflater)

    /**
     * The cast is unchecked because the base class is generic in T, so callers must ask for
     * ProfileSyncViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : GenericViewModel> getViewModelClass(): Class<T> = ProfileSyncViewModel::class.java as Class<T>

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the tab layout is hidden again when the user returns to
        // this screen.
        hideFirstPageTabLayout()
    }

    override fun setupObserver() {
        with(viewModel) {
            super.setupObserver()
            // State is collected only while the fragment is resumed, and each new value rebuilds
            // the form.
            state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    reloadView()
                }
                .launchIn(lifecycleScope)

            event.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    // Every event type hides the spinner, including the one shown before a profile
                    // download.
                    when(it) {
                        else -> {
                            hideLoadingSpinner()
                        }
                    }
                }.launchIn(lifecycleScope).also {
                    // The event collection job is kept in the base-class field eventJob.
                    eventJob = it
                }
        }
    }

    private fun currentState() = viewModel.state.value
    /**
     * This reads the state at call time, so the edit callbacks change whichever user object the
     * state holds then, in place, rather than the one captured at build time.
     */
    private fun currentUser(): UserDomain = currentState().user

    override fun buildView(): List<GenericItem> {
        // This snapshot decides the labels, the enabled flags and the button action, so a tap
        // always matches the label shown.
        val userDomain = currentUser()
        return mutableListOf<GenericItem>().apply {
            // These four items always come first, and fields cleared to blank text store null
            // rather than an empty string.
            listOf(
                GenericImageItem(
                    key = "burrisLogo",
                    imageSource = ImageSource.ImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_news)!!),
                    maxHeight = 150,
                ),
                GenericHeaderItem(
                    key = "title",
                    text = getString(R.string.title_web_profile)
                ),

                // USERNAME for web login
                FormRowText(
                    key = "username",
                    title = getString(R.string.input_username),
                    value = userDomain.userName?: "",
                    enabled = !userDomain.verified,
                    didChange = {
                        currentUser().userName = if(it.isBlank()) null else it
                    }
                ),

                // PASSWORD for web login
               FormRowPasswordText(
                    key = "password",
                    title = getString(R.string.input_password),
                    value = userDomain.password?: "",
                    enabled = !userDomain.verified,
                    didChange = {
                        currentUser().password = if(it.isBlank()) null else it
                    }
                ),

                // Login or logout depending on the verification state
               GenericButton(
                    title = getString(if(userDomain.verified) R.string.logout else R.string.login),
                    didSelect = {
                        if (userDomain.verified) {
                            // A verified user sees Logout here.
                            viewModel.logoutUser()
                        } else {
                            // An unverified user sends the username and password typed above for
                            // checking.
                            viewModel.verifyLoginData()
                        }
                    }
                ),
            ).also {
                addAll(it)
            }

            // The download button appears only after verification.
            if(userDomain.verified) {
                GenericButton(
                    key = "downloadProfiles",
                    title = getString(R.string.btn_download_profiles),
                    didSelect = {
                        showLoadingSpinner()
                        viewModel.getProfilesFromWeb()
                    }
                ).also { add(it) }
            }
        }
    }
}
