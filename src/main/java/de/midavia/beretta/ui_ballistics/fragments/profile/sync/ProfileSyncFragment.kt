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

    @Suppress("UNCHECKED_CAST")
    override fun <T : GenericViewModel> getViewModelClass(): Class<T> = ProfileSyncViewModel::class.java as Class<T>

    override fun onResume() {
        super.onResume()
        hideFirstPageTabLayout()
    }

    override fun setupObserver() {
        with(getViewModel()) {
            super.setupObserver()
            // Collected only while resumed; every new state rebuilds the whole list through
            // reloadView.
            state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    reloadView()
                }
                .launchIn(lifecycleScope)

            // Any event hides the spinner, which is what ends the spinner started by the download
            // button.
            event.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    when(it) {
                        else -> {
                            hideLoadingSpinner()
                        }
                    }
                }.launchIn(lifecycleScope).also {
                    eventJob = it
                }
        }
    }

    private fun currentState() = getViewModel().state.value
    /**
     * Reads the latest state on each call, so the input callbacks write into the current user
     * rather than the one captured when the list was built.
     */
    private fun currentUser(): UserDomain = currentState().user

    override fun buildView(): List<GenericItem> {
        // Snapshot for this build: the button label and its click action both read the same
        // verified flag, so they agree until the next rebuild.
        val userDomain = currentUser()
        return mutableListOf<GenericItem>().apply {
            listOf(
                GenericImageItem(
                    id = "burrisLogo",
                    imgSrc = ImageSource.ImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_news)!!),
                    heightDp = 150,
                    heightScale = 0.3
                ),
                GenericHeaderItem(
                    id = "title",
                    textRes = getString(R.string.title_web_profile)
                ),

                // USERNAME for web login
                FormRowText(
                    id = "username",
                    labelRes = getString(R.string.input_username),
                    text = userDomain.userName?: "",
                    locked = !userDomain.verified,
                    onValueChange = {
                        currentUser().userName = if(it.isBlank()) null else it
                    }
                ),

                // PASSWORD for web login
               FormRowPasswordText(
                    id = "password",
                    labelRes = getString(R.string.input_password),
                    text = userDomain.password?: "",
                    locked = !userDomain.verified,
                    onValueChange = {
                        currentUser().password = if(it.isBlank()) null else it
                    }
                ),

                // Login or logout depending on the verification state
               GenericButton(
                    labelRes = getString(if(userDomain.verified) R.string.logout else R.string.login),
                    onClickAction = {
                        if (userDomain.verified) {
                            getViewModel().logoutUser()
                        } else {
                            getViewModel().verifyLoginData()
                        }
                    }
                ),
            ).also {
                addAll(it)
            }

            // Downloading profiles is offered only once the login data is verified.
            if(userDomain.verified) {
                GenericButton(
                    id = "downloadProfiles",
                    labelRes = getString(R.string.btn_download_profiles),
                    highlight = true,
                    onClickAction = {
                        showLoadingSpinner()
                        getViewModel().getProfilesFromWeb()
                    }
                ).also { add(it) }
            }
        }
    }
}
